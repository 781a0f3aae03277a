/*
 * Shows the left engine's cylinder head temperature on a needle gauge with a text readout. onEvent
 * reads the aircraft config: it sets the needle count, applies the chart's temperature alerts, and
 * stores the unit choice in celsius along with the matching title. onFrame reads that flag on
 * every frame.
 */
package app.cockpit.widget;

import android.content.Context;
import app.avionics.AvionicsState;
import app.drawing.ChartUtils;
import app.gauge.base.SingleGauge;
import app.settings.AircraftConfig;

public class CylinderHeadTempGauge extends SingleGauge {

	public CylinderHeadTempGauge(final Context context, final int x, final int y, final int width, final int height, final int displayRate, final int pixels) {
		super(context, x, y, width, height, "CHT \u00b0F", "----", displayRate, pixels);
	}

	@Override
	public void onEvent(AircraftConfig aircraft) {
		int value = aircraft.numCylinders;
		// One needle per cylinder, set before the chart temperature alerts are applied.
		gauge.setNeedleCount(value, 25f);
		ChartUtils.applyChtAlerts(aircraft, this);
		// The assignment inside the condition stores the flag that onFrame reads.
		if ((celsius = aircraft.chtUnitsC)) {
	        readout.titleLabel.text = "CHT \u00b0C";
		} else {
	        readout.titleLabel.text = "CHT \u00b0F";
		}
	}

	public boolean celsius = false;

	@Override
	public void onFrame(AvionicsState state) {
		// In Celsius mode the value is converted and pushed to the needle, the fault flag and the
		// readout by hand; otherwise the raw source goes straight to setSource.
		if (celsius) {
		    float value = ChartUtils.fahrenheitToCelsius(state.engineOne.cht.getValue());
		    final boolean fault = state.engineOne.cht.hasFault();
		    gauge.setValue(value);
		    gauge.primaryFault = fault;
		    readout.setValueLabel(value,fault);
		} else {
			setSource(state.engineOne.cht);
		}
	}
}
