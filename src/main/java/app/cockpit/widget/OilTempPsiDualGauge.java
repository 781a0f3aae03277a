/*
 * Shows oil temperature and pressure for both engines in a three-row control. It mirrors the
 * pressure-first control, with rows swapped: the middle row holds temperature and the upper row
 * holds pressure in PSI. onEvent installs temperature alerts on both middle listeners and pressure
 * alerts on both upper listeners, then sets the temperature unit and title. onFrame updates
 * temperatures, then pressure precision, then pressures.
 */
package app.cockpit.widget;

import app.avionics.AvionicsState;
import app.cockpit.engine.TripleRangeControl;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

public class OilTempPsiDualGauge extends TripleRangeControl {

	public OilTempPsiDualGauge(final int x, final int y, final int width, final int height) {
		super(x, y, width, height, "L", "OIL", "R", "---", "\u00b0F", "---.-", "PSI");

		middleSlider.useColorCoding = true;
		upperSlider.useColorCoding = true;
		upperSlider.lowerPrecision = 1;
		upperSlider.upperPrecision = 1;
		// Fahrenheit until onEvent applies the aircraft's oil temperature unit.
		celsius = false;
	}

	public boolean celsius;

	@Override
	public void onFrame(AvionicsState state) {
		// Celsius values are converted here and sent through setValues with each source's fault
		// flag. The Fahrenheit path hands the raw sources to applyHandles.
		if (celsius) middleSlider.setValues(ChartUtils.fahrenheitToCelsius(state.engineOne.oil.temperature.getValue()), state.engineOne.oil.temperature.hasFault(), ChartUtils.fahrenheitToCelsius(state.engineTwo.oil.temperature.getValue()), state.engineTwo.oil.temperature.hasFault());
		else middleSlider.applyHandles(state.engineOne.oil.temperature, state.engineTwo.oil.temperature);
		// one decimal only while the pressure stays within ±100
		leftInRange = !(state.engineOne.oil.pressure.getValue() <= -100 || state.engineOne.oil.pressure.getValue() >= +100) ? 1 : 0;
		rightInRange = !(state.engineTwo.oil.pressure.getValue() <= -100 || state.engineTwo.oil.pressure.getValue() >= +100) ? 1 : 0;
		// Precision is set ahead of applyHandles. For example, a right pressure of -100 shows 0
		// decimals and -99.5 shows 1.
		upperSlider.lowerPrecision = leftInRange;
		upperSlider.upperPrecision = rightInRange;
		upperSlider.applyHandles(state.engineOne.oil.pressure, state.engineTwo.oil.pressure);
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
		ChartUtils.applyOilTempAlerts(aircraft, middleSlider.lowerListener);
		ChartUtils.applyOilTempAlerts(aircraft, middleSlider.upperListener);
		ChartUtils.applyOilPressAlerts(aircraft, upperSlider.lowerListener);
		ChartUtils.applyOilPressAlerts(aircraft, upperSlider.upperListener);
		// The unit and title are set after the alert bands are installed.
		celsius = aircraft.oilTempUnitsC;
		middleSlider.titleLabel.setText(celsius ? "\u00b0C" : "\u00b0F");
	}

}
