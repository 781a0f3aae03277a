/*
 * BC key that sends its request onto the Autopilot's avionicsBus or onto the SimController queue,
 * depending on whether the current aircraft settings are an Autopilot. AutopilotPanel creates it
 * hidden.
 */
package app.autopilot.buttons;

import android.content.Context;

import app.avionics.AircraftSettings;
import avionics.autopilot.Autopilot;
import app.telratro.decode.SimController;
import app.cockpit.touch.button.PushButton;

/**
 * BC key. It toggles through code 2052 with the inverse of backCourseActive.
 */
public class BackCourseButton extends PushButton {

    public BackCourseButton(Context context, int x, int y, float fontHeightScale) {
        super(context, x, y, fontHeightScale, "BC");
    }

    @Override public void onTap(int mouseX, int mouseY) {
        if (enabled) {
            SimController sim = listener;
            AircraftSettings aircraft = sim.simState.settings;
            if (aircraft instanceof Autopilot) {
                Autopilot apBoard = (Autopilot) aircraft;
                boolean on = !apBoard.backCourseActive;
                // When isBusReady is false the request is discarded, not queued for later.
                if (apBoard.isBusReady())
                    apBoard.avionicsBus.enqueue(2052, on);
            } else {
                sim.enqueue(2052, !aircraft.backCourseActive);
            }
        }
    }
}
