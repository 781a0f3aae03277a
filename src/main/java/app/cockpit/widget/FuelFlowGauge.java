package app.cockpit.widget;

import android.content.Context;

import app.avionics.AvionicsState;
import app.cockpit.engine.LinearScale;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

/**
 * Fuel-flow meter with LEFT/RIGHT engine values.
 * <p>
 * Displays GPH or PPH based on aircraft unit settings and highlights a bar
 * above 75 % of the configured maximum fuel flow.
 * </p>
 *
 */
public class FuelFlowGauge extends LinearScale {

    /**
     * Highlight threshold at 75 % of fuelFlowGPHGaugeMax, for example a fuelFlowGPHGaugeMax of 40 gives 30. It
     * stays 0 until the first config event.
     */
    public float fuelFlowLimit;

    /**
     * Constructor.
     */
    public FuelFlowGauge(Context context, int x, int y, int width, int displayRate) {
        super(context, x, y, width, 72, "FFLOW GPH", displayRate);
        this.setTickCounts(10, 0);
        updateLabels();
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // left and right engine fuel flow
        this.setLower(avionicsState.engineOne.fuelSystem.flowRate.getValue() * 0.16f, avionicsState.engineOne.fuelSystem.flowRate.hasFault());
        // Both engines' flow rates are multiplied by 0.16 before display. For example, 100 shows
        // as 16.
        this.setUpper(avionicsState.engineTwo.fuelSystem.flowRate.getValue() * 0.16f, avionicsState.engineTwo.fuelSystem.flowRate.hasFault());
    }

    /**
     * Order is alerts, then highlight limit, then title and scale. update reads
     * fuelFlowLimit.
     */
    @Override
    public void onEvent(AircraftConfig config) {
        // apply alerts
        ChartUtils.applyFuelFlowAlerts(config, this);
        // specify limit from defined value
        fuelFlowLimit = ChartUtils.isValidNumber(config.fuelFlowGPHGaugeMax) ? config.fuelFlowGPHGaugeMax.floatValue() * 0.75f : 1048576.0f;
        // set units
        this.suspend();
        // The title and scale change inside one begin/resume pair. titleLabel can be null, so
        // each setText is guarded.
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
        // The base levels are updated first. A value equal to the limit is not highlighted because
        // the test is a strict >.
        super.update();
        // set alert limits
        leftActive = getLowerValue() > fuelFlowLimit;
        rightActive = getUpperValue() > fuelFlowLimit;
    }

}
