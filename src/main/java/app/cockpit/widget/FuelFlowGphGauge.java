package app.cockpit.widget;

import android.content.Context;

import app.avionics.AvionicsState;
import app.cockpit.engine.RangeGauge;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

/**
 * Single fuel-flow bar-range meter.
 * <p>
 * Draws the left engine fuel flow in GPH or PPH depending on the
 * configured aircraft units and highlights it above 75 % of the configured
 * maximum fuel flow.
 * </p>
 *
 */
public class FuelFlowGphGauge extends RangeGauge {

    /**
     * 75 % of fuelFlowGPHGaugeMax, for example 20 gives 15. It stays 0 until the first config event.
     */
    public float gphLimit;

    /**
     * Constructor.
     */
    public FuelFlowGphGauge(Context context, int x, int y, int width, int displayRate) {
        super(context, x, y, width, 58, "FFLOW GPH", displayRate);
        // Twelve divisions with 0 as the second argument, set before the first scale.
        setTickCounts(12, 0);
        updateLabels();
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // set new bar positions
        this.setLower(avionicsState.engineOne.fuelSystem.flowRate.getValue() * 0.16f, avionicsState.engineOne.fuelSystem.flowRate.hasFault());
    }

    @Override
    public void onEvent(AircraftConfig config) {
        ChartUtils.applyFuelFlowAlerts(config, this);
        // specify alert limit
        gphLimit = ChartUtils.isValidNumber(config.fuelFlowGPHGaugeMax) ? config.fuelFlowGPHGaugeMax.floatValue() * 0.75f : Float.MAX_VALUE;
        // set units
        this.suspend();
        // The title and scale switch together inside one update pair. A null titleLabel skips only
        // the text.
        if (config.fuelFlowUnitsPPH) {
            if (titleLabel != null)
                titleLabel.setText("FFLOW PPH");
            this.setTextScale(config.isTurboprop());
        } else {
            if (titleLabel != null)
                titleLabel.setText("FFLOW GPH");
            this.updateLabels();
        }
        this.resume();
    }

    @Override
    public void update() {
        // The base levels are updated first. The left engine is highlighted only when strictly
        // above gphLimit.
        super.update();
        // set alert limits
        highlighted = getLowerValue() > gphLimit;
    }

}
