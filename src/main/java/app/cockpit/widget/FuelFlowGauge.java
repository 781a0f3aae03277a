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
     * Highlight threshold at 75 % of maxFuelFlow, for example a maxFuelFlow of 40 gives 30. It
     * stays 0 until the first config event.
     */
    public float fuelFlowLimit;

    /**
     * Constructor.
     */
    public FuelFlowGauge(Context context, int gaugeId, int widthSp, int marginEnd, int marginBottom) {
        super(context, gaugeId, widthSp, marginEnd, 72, "FFLOW GPH", marginBottom);
        this.setDivisions(10, 0);
        applyScale();
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // left and right engine fuel flow
        this.setPrimaryValue(avionicsState.leftEngine.fuelSystem.flowRate.getScale() * 0.16f, avionicsState.leftEngine.fuelSystem.flowRate.isValid());
        // Both engines' flow rates are multiplied by 0.16 before display. For example, 100 shows
        // as 16.
        this.setSecondaryValue(avionicsState.rightEngine.fuelSystem.flowRate.getScale() * 0.16f, avionicsState.rightEngine.fuelSystem.flowRate.isValid());
    }

    /**
     * Order is alerts, then highlight limit, then title and scale. update reads
     * fuelFlowLimit.
     */
    @Override
    public void onEvent(AircraftConfig config) {
        // apply alerts
        ChartUtils.applyTargetAlerts(config, this);
        // specify limit from defined value
        fuelFlowLimit = ChartUtils.isValidNumber(config.maxFuelFlow) ? config.maxFuelFlow.floatValue() * 0.75f : 1048576.0f;
        // set units
        this.beginUpdate();
        // The title and scale change inside one begin/endUpdate pair. titleLabel can be null, so
        // each setText is guarded.
        if (config.fuelFlowInPounds) {
            if (titleLabel != null)
                titleLabel.setText("FFLOW PPH");
            this.applyPoundsScale(config.isTurboprop());
        } else {
            if (titleLabel != null)
                titleLabel.setText("FFLOW GPH");
            this.applyScale();
        }
        this.endUpdate();
    }

    @Override
    public void update() {
        // The base levels are updated first. A value equal to the limit is not highlighted because
        // the test is a strict >.
        super.update();
        // set alert limits
        primaryHighlighted = getPrimaryValue() > fuelFlowLimit;
        secondaryHighlighted = getSecondaryValue() > fuelFlowLimit;
    }

}
