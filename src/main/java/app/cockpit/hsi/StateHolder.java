/*
 * Holds the heading filter, which HsiView.onPacket replaces on each packet that has a sim state.
 */
package app.cockpit.hsi;

import app.avionics.RelativeOffsetValue;

public class StateHolder {
    public RelativeOffsetValue filter;

    public StateHolder() {
        this.filter = new RelativeOffsetValue();
    }
}
