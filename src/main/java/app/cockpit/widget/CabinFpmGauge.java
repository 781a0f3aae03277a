package app.cockpit.widget;

import android.content.Context;

import app.avionics.AvionicsState;
import app.avionics.Gauge;
import app.cockpit.engine.ConversionMode;
import app.cockpit.engine.RangeGauge;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

/**
 * Cabin climb/descent rate.
 * <p>
 * Displays the cabin vertical speed with a fixed +/-1000 FPM range.
 * </p>
 *
 */
public class CabinFpmGauge extends RangeGauge {

    /**
     * Constructor.
     */
    public CabinFpmGauge(Context context, int x, int y, int width, int displayRate) {
        super(context, x, y, width, 58, "CABIN FPM", displayRate);
        this.setTickCounts(4, 2);
        this.showTickLabels = true;
        updateLabels();
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // set new values
        Gauge gs = avionicsState.gauge;
        // Reads maxValue of the cabin gauge, while DiffPsiGauge reads minValue of the same object.
        this.setLower(gs.maxValue, gs.hasFault());
    }

    @Override
    public void onEvent(AircraftConfig config) {
        // The range is fixed at -1000 to 1000 whatever the config holds. No bands are added, so
        // each event only reasserts this range.
        this.suspend();
        ConversionMode conversion = ConversionMode.None;
        // add ranges
        ChartUtils.addRangeIfValid(-1000.0f, 1000.0f, this, conversion);
        this.resume();
        // Rescales after resume so the fixed range is applied. This mirrors the constructor
        // order.
        updateLabels();
    }

}
