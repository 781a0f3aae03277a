package app.cockpit.widget;

import android.content.Context;

import app.avionics.AvionicsState;
import app.cockpit.engine.RangeGauge;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

/**
 * Single EGT bar-range meter.
 * <p>
 * Displays the EGT value of the left engine with optional Celsius
 * conversion.
 * </p>
 *
 */
public class EgtGauge extends RangeGauge {

    /**
     * Set from config.egtUnitsC on each config event. It is false until then.
     */
    public boolean useCelsius;

    /**
     * Constructor.
     */
    public EgtGauge(Context context, int x, int y, int width, int displayRate) {
        super(context, x, y, width, 50, "EGT", displayRate);
        // Eight divisions with 0 as the second argument, set once here.
        setTickCounts(8, 0);
        // track mode
        useCelsius = false;
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // Only the left engine's egt is shown. Celsius values are converted per frame, and
        // validity comes from the source.
        if (useCelsius) {
            // recorded as fahrenheit
            this.setLower(ChartUtils.fahrenheitToCelsius(avionicsState.engineOne.egt.getValue()), avionicsState.engineOne.egt.hasFault());
        } else {
            // set values from transform
            this.applyLower(avionicsState.engineOne.egt);
        }
    }

    @Override
    public void onEvent(AircraftConfig config) {
        // Alerts are applied first, then the unit mode. The title stays "EGT" in both modes.
        ChartUtils.applyEgtAlerts(config, this);
        useCelsius = config.egtUnitsC;
    }

}
