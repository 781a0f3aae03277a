/*
 * Holds the Clocks state that the clock view reads and replaces.
 */
package app.cockpit.clock;

import app.avionics.Clocks;

public class ClockModel {
    public Clocks state;

    public ClockModel() {
        state = new Clocks();
    }
}
