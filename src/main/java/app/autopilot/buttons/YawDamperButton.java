package app.autopilot.buttons;

import android.content.Context;

import app.avionics.AircraftSettings;
import avionics.autopilot.Autopilot;
import app.telratro.decode.SimController;
import app.cockpit.touch.button.PushButton;

/**
 * YD key. It turns the yaw damper on, cancels the pending yaw-damper timer, or turns it off when
 * yawDamperActive is set.
 */
public class YawDamperButton extends PushButton {

    public YawDamperButton(Context context, int x, int y, float fontHeightScale) {
        super(context, x, y, fontHeightScale, "YD");
    }

    @Override public void onTap(int mouseX, int mouseY) {
        if (enabled) {
            SimController sim = listener;
            AircraftSettings aircraft = sim.simState.settings;
            if (aircraft instanceof Autopilot) {
                Autopilot apBoard = (Autopilot) aircraft;

                // toggle YD, or cancel its pending timer
                if (apBoard.yawDamperActive) {
                    // While yawDamperActive is set, the tap only turns it off and returns, so a running
                    // timer is left alone.
                    apBoard.setYawDamper(false);
                    return;
                }
                if (apBoard.yawDamperTimer.isRunning())
                    apBoard.yawDamperTimer.remaining = 0;
                else apBoard.setYawDamper(true);
            } else {
                // Fallback sends code 2056 with the inverse of yawDamperActive.
                sim.enqueue(2056, !aircraft.yawDamperActive);
            }
        }
    }
}
