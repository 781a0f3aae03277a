package app.autopilot.buttons;

import android.content.Context;

import app.avionics.AircraftSettings;
import avionics.autopilot.Autopilot;
import app.telratro.decode.SimController;
import app.cockpit.touch.button.PushButton;

/**
 * FD key. It flips the flight director through the inverse of flightDirector.pumpOn.
 */
public class FlightDirectorButton extends PushButton {

    public FlightDirectorButton(Context context, int x, int y, float fontHeightScale) {
        super(context, x, y, fontHeightScale, "FD");
    }

    @Override public void onTap(int mouseX, int mouseY) {
        if (enabled) {
            SimController sim = listener;
            AircraftSettings aircraft = sim.simState.settings;
            if (aircraft instanceof Autopilot) {
                Autopilot apBoard = (Autopilot) aircraft;
                boolean fdActive = apBoard.flightDirector.pumpOn;
                if (fdActive) {
                    // FD stays on while the AP is engaged
                    if (apBoard.apEngaged) return;
                }
                // While flightDirector.pumpOn and apEngaged are both set, the method returns before
                // this point, so the key never switches off.
                apBoard.setFlightDirector(!fdActive);
            } else {
                // Fallback calls setFlightDirector instead of sending a code.
                sim.setFlightDirector(!aircraft.flightDirector.pumpOn);
            }
        }
    }
}
