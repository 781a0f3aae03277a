/*
 * Shows two electrical sides, left and right, in one three-row control. The middle row shows each
 * side's angle field and gets the volts alerts. The upper row shows each side's range field and
 * gets the load alerts. Both rows are color coded. onEvent installs the alert bands on both
 * listeners of each row. onFrame pushes the values on every frame, resetting the upper row's
 * decimals first.
 */
package app.cockpit.widget;

import app.avionics.AvionicsState;
import app.avionics.Indicator;
import app.cockpit.engine.TripleRangeControl;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

public class ElectricalBusGauge extends TripleRangeControl {

	public ElectricalBusGauge(final int x, final int y, final int width, final int height) {
		super(x, y, width, height, "BAT", "ELEC", "BUS", "--.-", "VOLT", "---.-", "AMPS");

		middleSlider.useColorCoding = true;
        middleSlider.lowerPrecision = 1;
        middleSlider.upperPrecision = 1;
		upperSlider.useColorCoding = true;
        upperSlider.lowerPrecision = 1;
        upperSlider.upperPrecision = 1;
	}

	@Override
	public void onFrame(AvionicsState state) {
	    final Indicator a = state.electrical.leftSide;
	    final Indicator b = state.electrical.rightSide;
	    middleSlider.setValues(a.angle, a.hasFault(), b.angle, b.hasFault());
        // one decimal only while the current stays within ±100
        leftInRange = !(a.range <= -100 || a.range >= +100) ? 1 : 0;
        rightInRange = !(b.range <= -100 || b.range >= +100) ? 1 : 0;
        upperSlider.lowerPrecision = leftInRange;
        upperSlider.upperPrecision = rightInRange;
	    upperSlider.setValues(a.range, a.hasFault(), b.range, b.hasFault());
	}

	/**
	 * Either 1 or 0. This is the decimal count for the left side's upper value, recomputed in each
	 * onFrame.
	 */
	public int leftInRange;

	public int rightInRange;

	@Override
	public void onEvent(AircraftConfig aircraft) {
        ChartUtils.applyAltVoltsAlerts(aircraft, middleSlider.lowerListener);
        ChartUtils.applyAltVoltsAlerts(aircraft, middleSlider.upperListener);
        ChartUtils.applyAltLoadAlerts(aircraft, upperSlider.lowerListener);
        ChartUtils.applyAltLoadAlerts(aircraft, upperSlider.upperListener);
	}

}
