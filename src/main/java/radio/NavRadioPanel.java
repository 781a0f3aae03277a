package radio;

import android.content.Context;

/**
 * NAV panel: dash pattern "---.--", with rows colored by ModeSelector.cdi.
 */
public class NavRadioPanel extends RadioPanel {

    public NavRadioPanel(Context context, int displayWidth, int displayHeight) {
        super(context, displayWidth, displayHeight, RadioType.NAV);
    }

}
