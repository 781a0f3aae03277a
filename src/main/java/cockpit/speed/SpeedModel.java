/*
 * Holds the latest flight state a speed gauge read, starting from a fresh ViewState.
 */
package cockpit.speed;

import app.avionics.ViewState;

/**
 * Modelo
 */
public class SpeedModel {

    public ViewState flightState = new ViewState();

    public SpeedModel() {
    }
}
