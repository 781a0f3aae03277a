/*
 * ALT key: when the SimController's aircraft settings are an Autopilot, a tap engages altitude
 * hold, or resets the vertical mode if altitude hold is already the engaged vertical mode; other
 * settings queue code 2000 instead. Engaging sets the vertical mode, clears the altitude mode,
 * writes the rounded current altitude to ftAnnunciator and switches vertical-speed and altitude
 * hold on.
 */
package app.autopilot.buttons;

import android.content.Context;

import app.avionics.AircraftSettings;
import avionics.autopilot.Autopilot;
import avionics.autopilot.Autopilot.AutopilotMode;
import app.telratro.decode.SimController;
import app.graphics.NumberUtils;
import app.cockpit.touch.button.PushButton;

public class AltButton extends PushButton {

    public AltButton(Context context, int x, int y, float fontHeightScale) {
        super(context, x, y, fontHeightScale, "ALT");
    }

    @Override public void onTap(int mouseX, int mouseY) {
        // enabled is set by AutopilotPanel.onPacket, so a tap before the first qualifying packet
        // does nothing.
        if (enabled) {
            SimController sim = listener;
            AircraftSettings aircraft = sim.simState.settings;
            if (aircraft instanceof Autopilot) {
                Autopilot apBoard = (Autopilot) aircraft;
                AutopilotMode altHoldMode = AutopilotMode.verticalAltitudeHold;
                // Requested on every tap, before the engaged check, so the tap that disengages
                // asks for it too.
                apBoard.requestFlightDirector();
                // toggle ALT mode
                if (!(apBoard.isVerticalModeEngaged() && apBoard.verticalMode == altHoldMode)) {
                    apBoard.setVerticalMode(altHoldMode);
                    apBoard.setAltitudeMode(AutopilotMode.nul);
                    // indicatedAltitude is truncated to an int and then passed to roundToStep with step
                    // 10, e.g. 1237.8 becomes 1237 before the rounding.
                    apBoard.ftAnnunciator.text = Integer.toString(NumberUtils.roundToStep((int) apBoard.indicatedAltitude, 10));

                    // The pitch target is zeroed before vertical-speed and altitude hold are switched on.
                    apBoard.setPitchTarget(0);
                    apBoard.setVerticalSpeedHold(true);
                    apBoard.setAltitudeHold(true);
                } else { apBoard.resetVerticalMode(); }
            } else {
                sim.enqueue(2000, !aircraft.ignitionOn);
            }
        }
    }
}
