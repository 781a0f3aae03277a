package app.cockpit.widget;

import android.content.Context;

import app.alerts.IndicatorStyle;
import app.avionics.AvionicsState;
import app.avionics.Gauge;
import app.cockpit.engine.ConversionMode;
import app.cockpit.engine.RangeGauge;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

/**
 * Cabin differential pressure gauge in PSI.
 * <p>
 * Shows a normal range up to the configured limit and a warning range
 * above it.
 * </p>
 *
 */
public class DiffPsiGauge extends RangeGauge {

    /**
     * Constructor.
     */
    public DiffPsiGauge(Context context, int x, int y, int width, int displayRate) {
        super(context, x, y, width, 58, "DIFF PSI", displayRate);
        this.setTickCounts(4, 2);
        this.showTickLabels = true;
        updateLabels();
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // set new value
        Gauge gs = avionicsState.gauge;
        // Reads the cabin gauge's minValue. CabinFpmGauge reads maxValue from the same object.
        this.setLower(gs.minValue, gs.hasFault());
    }

    @Override
    public void onEvent(AircraftConfig config) {
        // The range changes sit between suspend and resume. updateLabels runs after
        // resume, in the same order as the constructor.
        this.suspend();
        // If cabinDiffPressPsiGaugeMax is not valid, no normal or warning band is added on this event.
        ConversionMode conversion = ConversionMode.None;
        // scale from zero to the configured maximum, if valid
        if (ChartUtils.addRangeIfValid(0.0f, config.cabinDiffPressPsiGaugeMax, this, conversion)) {
            // normal up to the limit, warning above it
            ChartUtils.addNormalRange(-0.0f, config.cabinDiffPressPsiWarningAbove, IndicatorStyle.NORMAL, this, conversion);
            // The warning band runs up to Float.MAX_VALUE, so every reading above the limit falls
            // inside it.
            ChartUtils.addAlertRange(config.cabinDiffPressPsiWarningAbove, Float.MAX_VALUE, IndicatorStyle.WARNING, this, false, true, conversion);
        }
        this.resume();
        updateLabels();
    }

}
