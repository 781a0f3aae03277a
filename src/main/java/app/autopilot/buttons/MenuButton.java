/*
 * MENU key: it ignores enabled and the simulator, and a tap asks the MainActivity held as model to
 * show the menu screen. A null model makes taps do nothing.
 */
package app.autopilot.buttons;

import android.content.Context;

import app.screen.Screens;
import app.cockpit.touch.button.PushButton;
import com.peixsoft.glasscockpittosim.main.MainActivity;

public class MenuButton extends PushButton {

    public MenuButton(Context context, int x, int y, float fontHeightScale, Screens model) {
        super(context, x, y, fontHeightScale, "MENU", model);
    }

    @Override public void onTap(int mouseX, int mouseY) {
        // open the menu screen
        if (model != null) ((MainActivity) model).handleMenuCommand(Screens.Screen.MENU);
    }
}
