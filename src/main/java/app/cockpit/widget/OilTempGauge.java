package app.cockpit.widget;

import android.content.Context;

import app.avionics.AvionicsState;
import app.cockpit.engine.RangeGauge;
import app.config.ModeSelector;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

/**
 * Oil-temperature bar-range meter for one engine.
 * <p>
 * Shows the current oil temperature and the configured normal and alert
 * ranges.
 * </p>
 *
 */
public class OilTempGauge extends RangeGauge {

    public boolean useCelsius;

    /**
     * Constructor.
     */
    public OilTempGauge(Context context, int x, int y, int width, int displayRate) {
        super(context, x, y, width, 50, "OIL TEMP", displayRate);
        // It starts from ModeSelector.defaultCelsius rather than false. The first config event
        // replaces it with oilTempCelsius.
        useCelsius = ModeSelector.defaultCelsius;
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // set new values with precision
        if (useCelsius) {
            // recorded as fahrenheit
            this.setLower(ChartUtils.fahrenheitToCelsius(avionicsState.engineOne.oil.temperature.getValue()), avionicsState.engineOne.oil.temperature.hasFault());
        } else {
            // set values from transform
            this.applyLower(avionicsState.engineOne.oil.temperature);
        }
    }

    /**
     * The unit mode is set before alerts, and the new mode only affects values from the next
     * onFrame.
     */
    @Override
    public void onEvent(AircraftConfig config) {
        // set mode
        useCelsius = config.oilTempUnitsC;
        // set visuals
        ChartUtils.applyOilTempAlerts(config, this);
    }

}
