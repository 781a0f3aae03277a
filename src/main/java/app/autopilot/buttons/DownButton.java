package app.autopilot.buttons;

import android.content.Context;

import app.avionics.AircraftSettings;
import avionics.autopilot.Autopilot;
import avionics.autopilot.Autopilot.AutopilotMode;
import app.telratro.decode.SimController;
import app.graphics.NumberUtils;
import app.cockpit.touch.button.PushButton;

/**
 * DN key. It steps the target of the engaged vertical mode and does nothing when no vertical mode
 * is engaged.
 */
public class DownButton extends PushButton {

    public DownButton(Context context, int x, int y, float fontHeightScale) {
        super(context, x, y, fontHeightScale, "DN");
    }

    @Override public void onTap(int mouseX, int mouseY) {
        if (enabled) {
            SimController sim = listener;
            AircraftSettings aircraft = sim.simState.settings;
            if (aircraft instanceof Autopilot) {
                Autopilot apBoard = (Autopilot) aircraft;

                if (apBoard.isVerticalModeEngaged()) {
                    AutopilotMode autopilotMode = apBoard.verticalMode;
                    // adjust vertical-speed target
                    if (autopilotMode == AutopilotMode.verticalPitchHold || autopilotMode == AutopilotMode.verticalVerticalSpd) {
                        // One verticalRate step is taken off selectedVerticalSpeed and the result is
                        // rounded to that step, e.g. 750 with step 100 gives 650 before rounding.
                        int vs = NumberUtils.roundToStep(apBoard.selectedVerticalSpeed - apBoard.verticalRate, apBoard.verticalRate);
                        apBoard.verticalSpeed = vs;
                        apBoard.setVerticalSpeedTarget(vs);
                    }
                    // adjust FLC speed target
                    else if (autopilotMode == AutopilotMode.verticalFLC_IasHold) {
                        int selectedSpeed = Math.round(apBoard.selectedAirspeed);
                        apBoard.verticalSpeed = selectedSpeed;
                        // DN sends selectedAirspeed plus one, while UP sends selectedAirspeed minus one.
                        apBoard.setSelectedSpeed(selectedSpeed + 1);
                    }
                    // go around when pitot heat is on
                    else if (autopilotMode == AutopilotMode.verticalGoAround) {
                        // Go-around fires only while pitotHeatOn is set; otherwise the tap does
                        // nothing.
                        if (apBoard.pitotHeatOn) apBoard.goAround();
                    }
                }
            } else {
                // The float is truncated before 100 is subtracted, e.g. 1250.7 sends 1150.
                sim.setApVerticalSpeed((int) aircraft.selectedVerticalSpeed - 100);
            }
        }
    }
}
