/*
 * Shows oil pressure and temperature for both engines in a three-row control. The middle row holds
 * pressure in PSI and the upper row holds temperature, with left and right as the row's two
 * values. onEvent installs pressure alerts on both middle listeners and temperature alerts on both
 * upper listeners, then sets the temperature unit and title. onFrame updates temperatures first,
 * then pressure precision, then pressures.
 */
package app.cockpit.widget;

import app.avionics.AvionicsState;
import app.cockpit.engine.TripleRangeControl;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

public class OilPsiTempDualGauge extends TripleRangeControl {

	public OilPsiTempDualGauge(final int x, final int y, final int width, final int height) {
		super(x, y, width, height, "L", "OIL", "R", "---.-", "PSI", "---", "\u00b0F");

		middleSlider.useColorCoding = true;
		upperSlider.useColorCoding = true;
		middleSlider.lowerPrecision = 1;
		middleSlider.upperPrecision = 1;
		// Fahrenheit until onEvent applies the aircraft's oil temperature unit.
		celsius = false;
	}

	public boolean celsius;

	@Override
	public void onFrame(AvionicsState state) {
		// Celsius values are converted here and sent through setValues with each source's fault
		// flag. The Fahrenheit path hands the raw sources to applyHandles.
		if (celsius) upperSlider.setValues(ChartUtils.fahrenheitToCelsius(state.engineOne.oil.temperature.getValue()), state.engineOne.oil.temperature.hasFault(), ChartUtils.fahrenheitToCelsius(state.engineTwo.oil.temperature.getValue()), state.engineTwo.oil.temperature.hasFault());
		else upperSlider.applyHandles(state.engineOne.oil.temperature, state.engineTwo.oil.temperature);
		// one decimal only while the pressure stays within ±100
		leftInRange = !(state.engineOne.oil.pressure.getValue() <= -100 || state.engineOne.oil.pressure.getValue() >= +100) ? 1 : 0;
		rightInRange = !(state.engineTwo.oil.pressure.getValue() <= -100 || state.engineTwo.oil.pressure.getValue() >= +100) ? 1 : 0;
		// Precision is set ahead of applyHandles. For example, a left pressure of 99.9 shows 1
		// decimal and 100 shows 0.
		middleSlider.lowerPrecision = leftInRange;
		middleSlider.upperPrecision = rightInRange;
		middleSlider.applyHandles(state.engineOne.oil.pressure, state.engineTwo.oil.pressure);
	}

	/**
	 * Either 1 or 0. This is the decimal count for the left pressure, recomputed in each onFrame.
	 */
	public int leftInRange;

	/**
	 * Either 1 or 0. This is the decimal count for the right pressure.
	 */
	public int rightInRange;

	@Override
	public void onEvent(AircraftConfig aircraft) {
		ChartUtils.applyOilPressAlerts(aircraft, middleSlider.lowerListener);
		ChartUtils.applyOilPressAlerts(aircraft, middleSlider.upperListener);
		ChartUtils.applyOilTempAlerts(aircraft, upperSlider.lowerListener);
		ChartUtils.applyOilTempAlerts(aircraft, upperSlider.upperListener);
		// The unit and title are set after the alert bands are installed.
		celsius = aircraft.oilTempUnitsC;
		upperSlider.titleLabel.setText(celsius ? "\u00b0C" : "\u00b0F");
	}

}
