package app.autopilot.buttons;

import android.content.Context;

import app.avionics.AircraftSettings;
import avionics.autopilot.Autopilot;
import avionics.autopilot.Autopilot.AutopilotMode;
import app.telratro.decode.SimController;
import app.cockpit.touch.button.PushButton;

/**
 * HDG key. It toggles heading select and turns heading hold on when engaging.
 */
public class HeadingButton extends PushButton {

    public HeadingButton(Context context, int x, int y, float fontHeightScale) {
        super(context, x, y, fontHeightScale, "HDG");
    }

    @Override public void onTap(int mouseX, int mouseY) {
        if (enabled) {
            SimController sim = listener;
            AircraftSettings aircraft = sim.simState.settings;
            if (aircraft instanceof Autopilot) {
                Autopilot apBoard = (Autopilot) aircraft;
                AutopilotMode hdgHoldMode = AutopilotMode.lateralHeadingSelect;
                // The flight director is requested on every tap, including the one that disengages.
                apBoard.requestFlightDirector();
                // toggle HDG mode
                if (!(apBoard.isLateralModeEngaged() && apBoard.lateralMode == hdgHoldMode)) {
                    apBoard.setLateralMode(hdgHoldMode);
                    // Heading hold is set only on engage; the reset branch leaves it unchanged here.
                    apBoard.setHeadingHold(true);
                } else { apBoard.resetLateralMode(); }
            } else {
                // Fallback sends code 1992 with the inverse of headingHoldActive.
                sim.enqueue(1992, !aircraft.headingHoldActive);
            }
        }
    }
}
