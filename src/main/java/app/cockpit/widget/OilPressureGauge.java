package app.cockpit.widget;

import android.content.Context;

import app.avionics.AvionicsState;
import app.cockpit.engine.RangeGauge;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

/**
 * Oil-pressure bar-range meter for one engine.
 * <p>
 * Shows the current pressure value and the configured normal and alert
 * ranges.
 * </p>
 *
 */
public class OilPressureGauge extends RangeGauge {

    /**
     * Constructor.
     */
    public OilPressureGauge(Context context, int x, int y, int width, int displayRate) {
        // Only the left engine's oil pressure is shown.
        super(context, x, y, width, 50, "OIL PRESS", displayRate);
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // set new values with precision
        applyLower(avionicsState.engineOne.oil.pressure);
    }

    @Override
    public void onEvent(AircraftConfig config) {
        // Config events only reapply alerts. This class sets no range or divisions.
        ChartUtils.applyOilPressAlerts(config, this);
    }

}
