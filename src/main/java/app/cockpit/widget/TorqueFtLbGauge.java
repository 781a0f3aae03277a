package app.cockpit.widget;

import app.avionics.AvionicsState;
import app.alerts.IndicatorStyle;
import app.cockpit.engine.DualRangeControl;
import app.settings.AircraftConfig;

/**
 * Two-sided ft-lb torque readout whose labels switch to WARNING at or above a configured limit.
 */
public class TorqueFtLbGauge extends DualRangeControl {

    public TorqueFtLbGauge(final int x, final int y, final int width) {
        super(x, y, width, 22, "----", "FT-LB", "----");
        useColorCoding = true;
    }

    @Override
    public void onFrame(AvionicsState state) {
        setValues(state.leftEngine.pivotX, state.leftEngine.isValid(), state.rightEngine.pivotX, state.rightEngine.isValid());
        final IndicatorStyle style = IndicatorStyle.WARNING;
        // With a primary limit the pivotX values are compared; with only the alternate, the
        // offsetX values are.
        if (hasLimit) {
            if (state.leftEngine.pivotX >= limit) lowerLabel.style = style;
            if (state.rightEngine.pivotX >= limit) upperLabel.style = style;
        } else {
            if (state.leftEngine.offsetX >= limit) lowerLabel.style = style;
            if (state.rightEngine.offsetX >= limit) upperLabel.style = style;
        }
        updateColor();
    }

    /**
     * Float.MAX_VALUE stands for no limit, so the comparisons effectively never fire.
     */
    public float limit = Float.MAX_VALUE;
    public boolean hasLimit;

    @Override
    public void onEvent(AircraftConfig aircraft) {
        hasLimit = (aircraft.torqueLimit != null);
        // The primary limit wins, then the alternate, and otherwise there is no limit.
        limit = hasLimit ? aircraft.torqueLimit : (aircraft.torqueLimitAlt != null ? aircraft.torqueLimitAlt : Float.MAX_VALUE);
    }

}
