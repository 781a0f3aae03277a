package app.autopilot.buttons;

import android.content.Context;

import app.avionics.AircraftSettings;
import avionics.autopilot.Autopilot;
import avionics.autopilot.Autopilot.AutopilotMode;
import app.telratro.decode.SimController;
import app.cockpit.touch.button.PushButton;

/**
 * APR key. A tap clears an active approach mode, cancels pending timers, or turns on approach and
 * glideslope hold.
 */
public class ApproachButton extends PushButton {

    public ApproachButton(Context context, int x, int y, float fontHeightScale) {
        super(context, x, y, fontHeightScale, "APR");
    }

    @Override public void onTap(int mouseX, int mouseY) {
        if (enabled) {
            SimController sim = listener;
            AircraftSettings aircraft = sim.simState.settings;
            if (aircraft instanceof Autopilot) {
                Autopilot apBoard = (Autopilot) aircraft;
                AutopilotMode vorAppr = AutopilotMode.lateralApproachVOR;
                // toggle APR mode plus glideslope hold
                if (apBoard.isLateralModeEngaged() && apBoard.lateralMode == vorAppr ||
                    (apBoard.lateralMode == AutopilotMode.lateralApproachLOC || apBoard.lateralMode == AutopilotMode.lateralApproachGPS)) {
                    // && binds tighter than ||, so a LOC or GPS approach lateralMode lands here
                    // even when no lateral mode is engaged.
                    apBoard.setApproachHold(false);
                    apBoard.setGlideslopeHold(false);
                    apBoard.resetLateralMode();
                }
                else if (!apBoard.isGpsPathValid() && !apBoard.verticalPathTimer.isRunning()) {
                    // A heading mode already set to VOR or LOC approach is cleared, so a second
                    // tap backs out.
                    if (apBoard.headingMode == vorAppr || apBoard.headingMode == AutopilotMode.lateralApproachLOC) {
                        apBoard.headingMode = AutopilotMode.nul;
                        apBoard.setApproachHold(false);
                        apBoard.setGlideslopeHold(false);
                    }
                    else {
                        apBoard.requestFlightDirector();
                        // Approach and glideslope hold turn on only when navReceiver.active is set;
                        // otherwise the tap only requests the flight director.
                        if (apBoard.navReceiver.active) {
                            apBoard.setApproachHold(true);
                            apBoard.setGlideslopeHold(true);
                        }
                    }
                } else {
                    // cancel pending timers
                    if (apBoard.isGpsPathValid()) apBoard.gpsTimer.remaining = 0;
                    // Each timer is zeroed under its own test: the GPS timer whenever the path is
                    // valid, the vertical-path timer only while it runs.
                    if (apBoard.verticalPathTimer.isRunning()) apBoard.verticalPathTimer.remaining = 0;
                }
            } else {
                // Fallback sends code 2048 with the inverse of approachHoldActive.
                sim.enqueue(2048, !aircraft.approachHoldActive);
            }
        }
    }
}
