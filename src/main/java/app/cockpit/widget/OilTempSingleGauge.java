/*
 * Shows the left engine's oil temperature as a single text value whose unit can change from two
 * sources. onEvent applies the alerts and takes the unit from the aircraft config. onAlert reacts
 * to the oil unit softkeys by taking the unit from ModeSelector.defaultCelsius. onFrame converts
 * to Celsius only when the current flag asks for it.
 */
package app.cockpit.widget;

import android.content.Context;
import app.avionics.AvionicsState;
import app.cockpit.engine.SingleValueControl;
import app.config.ModeSelector;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;
import avionics.alerts.Alert;
import avionics.alerts.AlertSink;
import avionics.alerts.Softkey;

public class OilTempSingleGauge extends SingleValueControl implements AlertSink {

	public OilTempSingleGauge(final Context context, final int x, final int y, final int width, final int displayRate) {
		super(x, y, width, "OIL \u00b0F", "----", 20f, 23f);
	}

	public boolean celsius = false;

	@Override
	public void onEvent(AircraftConfig aircraft) {
		ChartUtils.applyOilTempAlerts(aircraft, this);
		celsius = aircraft.oilTempUnitsC;
		titleLabel.text = celsius ? "OIL \u00b0C" : "OIL \u00b0F";
	}

	@Override
	public void onAlert(Alert alert) {
		// Both unit keys are handled the same way: the unit is read from
		// ModeSelector.defaultCelsius, not from which key arrived. Any other key is ignored.
		if (alert.key == Softkey.ENGINE_OIL_UNIT_C || alert.key == Softkey.ENGINE_OIL_UNIT_F) {
			celsius = ModeSelector.defaultCelsius;
			titleLabel.text = celsius ? "OIL \u00b0C" : "OIL \u00b0F";
		}
	}

	@Override
	public void onFrame(AvionicsState state) {
		if (celsius) {
			// The Celsius path converts and shows the value with the source's fault flag. The
			// Fahrenheit path hands the source to applyHandle.
			setValueLabel(ChartUtils.fahrenheitToCelsius(state.engineOne.oil.temperature.getValue()), state.engineOne.oil.temperature.hasFault());
		} else {
			applyHandle(state.engineOne.oil.temperature);
		}
	}
}
