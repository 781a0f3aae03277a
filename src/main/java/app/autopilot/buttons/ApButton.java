package app.autopilot.buttons;

import android.content.Context;

import app.avionics.AircraftSettings;
import avionics.autopilot.Autopilot;
import app.telratro.decode.SimController;
import app.cockpit.touch.button.PushButton;

/**
 * AP key. A tap toggles the flight director, the autopilot and the yaw damper together unless a
 * disconnect timer is pending.
 */
public class ApButton extends PushButton {

    public ApButton(Context context, int x, int y, float fontHeightScale) {
        super(context, x, y, fontHeightScale, "AP");
    }

    @Override public void onTap(int mouseX, int mouseY) {
        if (enabled) {
            SimController sim = listener;
            AircraftSettings aircraft = sim.simState.settings;
            if (aircraft instanceof Autopilot) {
                Autopilot apBoard = (Autopilot) aircraft;
                // The new state is the inverse of apEngaged, so all three functions follow one
                // shared value.
                boolean isAPOn = !apBoard.apEngaged;

                // toggle AP-related functions
                if (!apBoard.disconnectCautionTimer.isRunning() && !apBoard.disconnectWarningTimer.isRunning()) {
                    // While lastOnGround is set, a tap can only switch the three functions
                    // off.
                    if (!apBoard.lastOnGround) {
                        apBoard.setFlightDirector(isAPOn);
                        apBoard.setApMaster(isAPOn);
                        apBoard.setYawDamper(isAPOn);
                    } else {
                        apBoard.setApMaster(false);
                        apBoard.setYawDamper(false);
                        apBoard.setFlightDirector(false);
                    }
                } else {
                    // cancel pending timers
                    apBoard.disconnectCautionTimer.remaining = 0;
                    // Both delays are zeroed even if only one timer was running.
                    apBoard.disconnectWarningTimer.remaining = 0;
                }
            } else {
                // Fallback sends code 1980 with the inverse of apEngaged.
                sim.enqueue(1980, !aircraft.apEngaged);
            }
        }
    }
}
