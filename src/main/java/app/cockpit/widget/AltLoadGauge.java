/*
 * Shows alternator load for both engines on one linear scale. Each frame puts the first engine's
 * reading on the lower bar and the second engine's on the upper bar, each with its own fault flag.
 * Alert bands come from the aircraft configuration on each config event.
 */
package app.cockpit.widget;

import android.content.Context;

import app.avionics.AvionicsState;
import app.avionics.Indicator;
import app.cockpit.engine.LinearScale;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

/**
 * Alternator load meter.
 * <p>
 * Displays the alternator load of the left and right engines.
 * </p>
 */
public class AltLoadGauge extends LinearScale {

    /**
     * Constructor.
     */
    public AltLoadGauge(Context context, int x, int y, int width, int displayRate) {
        super(context, x, y, width, 62, "ALT LOAD", displayRate);
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // apply values
        Indicator is = avionicsState.engineOne.alternator;
        // The bar position comes from the indicator's range field, and validity from the same
        // indicator's fault state.
        this.setLower(is.range, is.hasFault());
        Indicator js = avionicsState.engineTwo.alternator;
        this.setUpper(js.range, js.hasFault());
    }

    @Override
    public void onEvent(AircraftConfig config) {
        // Alert levels are rebuilt from config each time it is applied.
        ChartUtils.applyAltLoadAlerts(config, this);
    }

}
