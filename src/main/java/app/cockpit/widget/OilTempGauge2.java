/*
 * Shows oil temperature for both engines on one linear scale, with engine one as the lower marker
 * and engine two as the upper. The unit flag starts from the app-wide default and is replaced by
 * the aircraft config in onEvent. onFrame converts both values to Celsius when that flag is set.
 */
package app.cockpit.widget;

import android.content.Context;
import app.avionics.AvionicsState;
import app.cockpit.engine.LinearScale;
import app.config.ModeSelector;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

public class OilTempGauge2 extends LinearScale {

    public OilTempGauge2(final Context context, final int x, final int y, final int width, int displayRate) {
		super(context, x, y, width, 62, "OIL TEMP", displayRate);
	}

	public boolean celsius;

	{
		// The instance initializer runs after the LinearScale constructor returns. The unit
		// therefore holds ModeSelector.defaultCelsius until the first onEvent.
		celsius = ModeSelector.defaultCelsius;
	}

	@Override
	public void onEvent(AircraftConfig aircraft) {
		celsius = aircraft.oilTempUnitsC;
		ChartUtils.applyOilTempAlerts(aircraft, this);
	}

	@Override
	public void onFrame(AvionicsState state) {
		if (celsius) {
		    // Converted values go through setLower and setUpper with each source's fault flag. The
		    // Fahrenheit branch hands the raw sources to applyLower and applyUpper.
		    setLower(ChartUtils.fahrenheitToCelsius(state.engineOne.oil.temperature.getValue()), state.engineOne.oil.temperature.hasFault());
            setUpper(ChartUtils.fahrenheitToCelsius(state.engineTwo.oil.temperature.getValue()), state.engineTwo.oil.temperature.hasFault());
		} else {
            applyLower(state.engineOne.oil.temperature);
            applyUpper(state.engineTwo.oil.temperature);
		}
	}

}
