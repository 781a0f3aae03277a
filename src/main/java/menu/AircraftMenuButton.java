/*
 * A text label that shows the configured aircraft name and blinks whenever a configuration
 * arrives; tapping it asks the host activity to open the aircraft menu, and it ignores packets.
 */
package menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.config.ModeSelector;
import app.motion.touch.Timer;
import app.telratro.decode.Packet;
import app.screen.Screens;
import app.settings.AircraftConfig;
import app.cockpit.label.SimpleTextLabel;

import com.peixsoft.glasscockpittosim.main.MainActivity;

public class AircraftMenuButton extends SimpleTextLabel {
    public final Screens menuHost;

    public AircraftMenuButton(Context context, int displayWidth, int displayHeight, Screens menuHost) {
        super(displayWidth, displayHeight, 88, "----", Color.WHITE);
        consumed = true;
        blinkLimit = 4;
        stopAfterBlink = true;
        slop = 12;
        this.menuHost = menuHost;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        // Drawn only while blinking, unless ModeSelector.showAirframe is set.
        if (ModeSelector.showAirframe || blinking) {
            super.draw(canvas, paint, timer);
        }
    }

    @Override
    public void onPacket(Packet payload) {
    }

    @Override
    public void onConfig(AircraftConfig config) {
        String name = config.aircraftName;
        if (name != null) {
            setText(name);
        } else if (!"----".equals(text)){
            setText(text = "----");
        }
        setBlinking(true);
    }

    @Override
    public void onTap(int tapX, int tapY) {
        if (menuHost != null) {
            ((MainActivity) menuHost).handleMenuCommand(Screens.Screen.ACFT_MENU);
        }
    }

}
