package app.instrument;

import app.avionics.AvionicsState;
import app.settings.AircraftConfig;

/**
 * Receives simulator frames and aircraft events for a panel.
 */
public interface PanelCallback {
    /**
     * Called with the latest avionics state read from the simulator.
     */
    void onFrame(AvionicsState state);

    /**
     * Called when an event is notified to the view, with its {@link AircraftConfig}.
     */
    void onEvent(AircraftConfig config);
}
