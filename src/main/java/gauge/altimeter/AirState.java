/*
 * Holds the current PressureState, starting from a newly constructed instance.
 */
package gauge.altimeter;

import app.avionics.PressureState;

public class AirState {
    public PressureState data;

    public AirState() {
        super();
        this.data = new PressureState();
    }
}
