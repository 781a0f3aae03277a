package app.instruments.turncoord;

import app.avionics.FloatValue;

/**
 * Data that needs to be shown on turn coordinator.
 */

public class TurnCoordinatorState {

    /**
     * Both readings are replaced from the shared avionics state on every packet.
     */
    public FloatValue turnRate = new FloatValue();

    public FloatValue slip = new FloatValue();
}
