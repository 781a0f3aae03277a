/*
 * Shows foot-pound torque for both engines in a color-coded two-value control. onEvent picks one
 * warning limit from the config: the foot-pound limit if set, else the percent limit, else none.
 * onFrame shows both values and marks each label WARNING when its engine reaches the limit.
 */
package app.cockpit.widget;

import app.avionics.AvionicsState;
import app.alerts.IndicatorStyle;
import app.cockpit.engine.DualRangeControl;
import app.settings.AircraftConfig;

public class TorqueFtLbGauge extends DualRangeControl {

    public TorqueFtLbGauge(final int x, final int y, final int width) {
        super(x, y, width, 22, "----", "FT-LB", "----");
        useColorCoding = true;
    }

    @Override
    public void onFrame(AvionicsState state) {
        setValues(state.engineOne.torqueFtLb, state.engineOne.hasFault(), state.engineTwo.torqueFtLb, state.engineTwo.hasFault());
        final IndicatorStyle style = IndicatorStyle.WARNING;
        // With a primary limit the torqueFtLb values are compared; with only the alternate, the
        // torquePercent values are.
        if (hasLimit) {
            if (state.engineOne.torqueFtLb >= limit) lowerLabel.style = style;
            if (state.engineTwo.torqueFtLb >= limit) upperLabel.style = style;
        } else {
            if (state.engineOne.torquePercent >= limit) lowerLabel.style = style;
            if (state.engineTwo.torquePercent >= limit) upperLabel.style = style;
        }
        // Colors are refreshed after the label styles are set.
        updateColor();
    }

    /**
     * Float.MAX_VALUE when the config gives no limit, so no comparison ever reaches it.
     */
    public float limit = Float.MAX_VALUE;
    /**
     * True only when the config sets a foot-pound warning, which makes onFrame compare
     * foot-pounds.
     */
    public boolean hasLimit;

    @Override
    public void onEvent(AircraftConfig aircraft) {
        hasLimit = (aircraft.torqueFtLbWarnAbove != null);
        // For example, a foot-pound warning of 1500 gives limit 1500. With none set, a percent
        // warning of 95 gives 95 and hasLimit stays false.
        limit = hasLimit ? aircraft.torqueFtLbWarnAbove : (aircraft.torquePctWarnAbove != null ? aircraft.torquePctWarnAbove : Float.MAX_VALUE);
    }

}
