/*
 * FLC key: with Autopilot settings, each tap requests the flight director and then either engages
 * flight-level change or resets the vertical mode if FLC is already the engaged vertical mode.
 * Engaging picks a selected speed, sets the altitude mode to selected-altitude capture, sets the
 * FLC vertical mode and switches airspeed hold on. Other settings queue code 2012 instead.
 */
package app.autopilot.buttons;

import android.content.Context;

import app.avionics.AircraftSettings;
import avionics.autopilot.Autopilot;
import avionics.autopilot.Autopilot.AutopilotMode;
import app.telratro.decode.SimController;
import app.cockpit.touch.button.PushButton;

public class FlightLevelChangeButton extends PushButton {

    public FlightLevelChangeButton(Context context, int x, int y, float fontHeightScale) {
        super(context, x, y, fontHeightScale, "FLC");
    }

    @Override public void onTap(int mouseX, int mouseY) {
        if (enabled) {
            SimController sim = listener;
            AircraftSettings aircraft = sim.simState.settings;
            if (aircraft instanceof Autopilot) {
                Autopilot apBoard = (Autopilot) aircraft;
                AutopilotMode flcMode = AutopilotMode.verticalFLC_IasHold;
                // Requested on every tap, including the tap that resets the vertical mode.
                apBoard.requestFlightDirector();
                // toggle FLC mode
                if (!(apBoard.isVerticalModeEngaged() && apBoard.verticalMode == flcMode)) {
                    // If selectedAirspeed is below minimumSpeed, minimumSpeed is sent; otherwise
                    // manifoldPressure rounded to the nearest int is sent, e.g. 29.6 sends 30.
                    if (apBoard.selectedAirspeed < apBoard.minSpeed)
                        apBoard.setSelectedSpeed(apBoard.minSpeed);
                    else apBoard.setSelectedSpeed(Math.round(apBoard.manifoldPressure));
                    // Here the altitude mode is set before the vertical mode, which is the reverse
                    // of the VS key's order.
                    apBoard.setAltitudeMode(AutopilotMode.verticalSelAltCapture);
                    apBoard.setVerticalMode(flcMode);
                    apBoard.setAirspeedHold(true);
                } else { apBoard.resetVerticalMode(); }
            } else {
                sim.enqueue(2012, !aircraft.starterOn);
            }
        }
    }
}
