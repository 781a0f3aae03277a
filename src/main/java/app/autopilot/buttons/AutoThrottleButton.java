/*
 * A/T key: a tap requests the opposite of the current autoThrottle state as code 2064. With
 * Autopilot settings the request goes through the avionicsBus; otherwise it goes through the
 * SimController queue.
 */
package app.autopilot.buttons;

import android.content.Context;

import app.avionics.AircraftSettings;
import avionics.autopilot.Autopilot;
import app.telratro.decode.SimController;
import app.cockpit.touch.button.PushButton;

public class AutoThrottleButton extends PushButton {

    public AutoThrottleButton(Context context, int x, int y, float fontHeightScale) {
        super(context, x, y, fontHeightScale, "A/T");
    }

    @Override public void onTap(int mouseX, int mouseY) {
        if (enabled) {
            SimController sim = listener;
            AircraftSettings aircraft = sim.simState.settings;
            if (aircraft instanceof Autopilot) {
                Autopilot apBoard = (Autopilot) aircraft;
                boolean on = !apBoard.autoThrottle;

                // When the bus is not ready the tap is dropped and nothing is queued for later.
                if (apBoard.isBusReady())
                    apBoard.avionicsBus.enqueue(2064, on);
            } else {
                sim.enqueue(2064, !aircraft.autoThrottle);
            }
        }
    }
}
