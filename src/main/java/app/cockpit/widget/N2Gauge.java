package app.cockpit.widget;

import app.alerts.IndicatorStyle;
import app.avionics.AvionicsState;
import app.avionics.Transform;
import app.cockpit.engine.ConversionMode;
import app.cockpit.engine.DualRangeControl;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

/**
 * Combined N2 readout for the left and right engines.
 * <p>
 * Shows the LEFT and RIGHT N2 values with a normal range and a warning
 * range above the configured limit.
 * </p>
 *
 */
public class N2Gauge extends DualRangeControl {

    /**
     * Create the N2 readout.
     */
    public N2Gauge(int x, int y, int width) {
        // This readout takes no Context, unlike the other gauges here.
        super(x, y, width, 22, "---.-", "N2", "---.-");
        // set defaults
        useColorCoding = true;
        // Both values use one decimal place.
        lowerPrecision = 1;
        upperPrecision = 1;
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onEvent(AircraftConfig config) {
        // begin range update
        this.suspend();
        // create ranges
        ConversionMode conversion = ConversionMode.None;
        // Bands are added only when n2RangeMax is valid. Otherwise this update adds nothing.
        if (ChartUtils.addRangeIfValid(0.0f, config.N2GaugeMax, this, conversion)) {
            // denote color coded bands
            ChartUtils.addNormalRange(config.N2NormalMin, config.N2NormalMax, IndicatorStyle.NORMAL, this, conversion);
            // The warning band starts at n2Redline and runs to Float.MAX_VALUE, so every reading
            // above the redline falls inside it.
            ChartUtils.addAlertRange(config.N2WarnAbove, Float.MAX_VALUE, IndicatorStyle.WARNING, this, false, true, conversion);
        }
        this.resume();
    }

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // read values
        Transform lt = avionicsState.engineOne;
        // N2 is read from n2, while N1Gauge reads n1 from the same transforms.
        float leftValue = lt.n2;
        // Validity covers the whole transform, not just n2.
        boolean leftFault = lt.hasFault();
        Transform rt = avionicsState.engineTwo;
        float rightValue = rt.n2;
        boolean rightFault = rt.hasFault();
        // apply values
        this.setValues(leftValue, leftFault, rightValue, rightFault);
    }

}
