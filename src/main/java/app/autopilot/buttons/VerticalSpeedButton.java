/*
 * VS key: with Autopilot settings each tap requests the flight director and then either engages
 * vertical-speed mode or resets the vertical mode if VS is already engaged. Engaging sets the VS
 * vertical mode, sets selected-altitude capture as the altitude mode, sets a vertical-speed target
 * built with roundToStep on verticalRate, and then switches the hold flags.
 */
package app.autopilot.buttons;

import android.content.Context;

import app.avionics.AircraftSettings;
import avionics.autopilot.Autopilot;
import avionics.autopilot.Autopilot.AutopilotMode;
import app.telratro.decode.SimController;
import app.graphics.NumberUtils;
import app.cockpit.touch.button.PushButton;

public class VerticalSpeedButton extends PushButton {

    public VerticalSpeedButton(Context context, int x, int y, float fontHeightScale) {
        super(context, x, y, fontHeightScale, "VS");
    }

    @Override public void onTap(int mouseX, int mouseY) {
        if (enabled) {
            SimController sim = listener;
            AircraftSettings aircraft = sim.simState.settings;
            // Only Autopilot settings take the local path; with any other settings the key only
            // queues a code.
            if (aircraft instanceof Autopilot) {
                Autopilot apBoard = (Autopilot) aircraft;
                AutopilotMode vsHoldMode = AutopilotMode.verticalVerticalSpd;
                // Requested on every tap, before the engaged check, so the disengaging tap asks
                // for it as well.
                apBoard.requestFlightDirector();
                // toggle VS mode
                if (!(apBoard.isVerticalModeEngaged() && apBoard.verticalMode == vsHoldMode)) {
                    // The vertical mode is set before the altitude mode here, the reverse of the
                    // FLC key's order.
                    apBoard.setVerticalMode(vsHoldMode);
                    apBoard.setAltitudeMode(AutopilotMode.verticalSelAltCapture);

                    int vsTarget = NumberUtils.roundToStep(apBoard.elevatorTrim, apBoard.verticalRate);
                    apBoard.setVerticalSpeedTarget(vsTarget);
                    // Attitude hold is switched off, and vertical-speed and altitude hold are switched on.
                    apBoard.setAttitudeHold(false);
                    apBoard.setVerticalSpeedHold(true);
                    apBoard.setAltitudeHold(true);
                } else { apBoard.resetVerticalMode(); }
            } else {
                // Fallback sends code 2028 with the inverse of verticalSpeedHoldActive.
                sim.enqueue(2028, !aircraft.verticalSpeedHoldActive);
            }
        }
    }
}
