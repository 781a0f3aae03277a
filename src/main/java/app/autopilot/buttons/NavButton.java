package app.autopilot.buttons;

import android.content.Context;

import app.avionics.AircraftSettings;
import avionics.autopilot.Autopilot;
import avionics.autopilot.Autopilot.AutopilotMode;
import app.telratro.decode.SimController;
import app.cockpit.touch.button.PushButton;

/**
 * NAV key. A tap clears an active navigation mode, cancels the GPS timer, or turns on NAV hold.
 */
public class NavButton extends PushButton {

    public NavButton(Context context, int x, int y, float fontHeightScale) {
        super(context, x, y, fontHeightScale, "NAV");
    }

    @Override public void onTap(int mouseX, int mouseY) {
        if (enabled) {
            SimController sim = listener;
            AircraftSettings aircraft = sim.simState.settings;
            if (aircraft instanceof Autopilot) {
                Autopilot apBoard = (Autopilot) aircraft;
                AutopilotMode vorMode = AutopilotMode.lateralNavigationVOR;
                // toggle NAV mode plus NAV hold
                if (apBoard.isLateralModeEngaged() && apBoard.lateralMode == vorMode ||
                   (apBoard.lateralMode == AutopilotMode.lateralNavigationLOC || apBoard.lateralMode == AutopilotMode.lateralNavigationGPS || apBoard.lateralMode == AutopilotMode.lateralNavigationBC)) {
                    // && binds tighter than ||, so a LOC, GPS or BC lateralMode lands here even
                    // when no lateral mode is engaged.
                    apBoard.setNavHold(false);
                    apBoard.resetLateralMode();
                }
                else if (apBoard.isGpsPathValid()) {
                    // cancel gps-connect timer
                    apBoard.gpsTimer.remaining = 0;
                }
                else {
                    // A heading mode already set to VOR or LOC is cleared along with NAV hold, so a
                    // second tap backs out.
                    if (apBoard.headingMode == vorMode || apBoard.headingMode == AutopilotMode.lateralNavigationLOC) {
                        apBoard.setNavHold(false);
                        apBoard.headingMode = AutopilotMode.nul;
                    }
                    else {
                        // The flight director is requested before NAV hold is turned on.
                        apBoard.requestFlightDirector();
                        apBoard.setNavHold(true);
                    }
                }
            } else {
                // Fallback sends code 1988 with the inverse of navHoldActive.
                sim.enqueue(1988, !aircraft.navHoldActive);
            }
        }
    }
}
