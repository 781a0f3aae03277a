/*
 * Shows the left engine's NG as a single dial on a 0 to 110 scale with a one-decimal readout. The
 * constructor sets the range and builds the labels. onEvent applies the chart's N1 alerts and then
 * rebuilds the labels.
 */
package app.cockpit.widget;

import android.content.Context;
import app.avionics.AvionicsState;
import app.cockpit.engine.SingleDial;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

public class NgPercentGauge extends SingleDial {

    public NgPercentGauge(final Context context, final int x, final int y, final int width, final int displayRate) {
        super(context, x, y, width, 136, displayRate, "NG %", "---.-", 1, 0);
        setRange(0, 110);
        updateLabels();
    }
	@Override
	public void onEvent(AircraftConfig aircraft) {
	    ChartUtils.applyN1Alerts(aircraft, this);
		// Labels are rebuilt after the alerts change, as the constructor rebuilds them after
		// setRange.
		updateLabels();
	}
	
	@Override
	public void onFrame(AvionicsState state) {
	    // ng is cast to float before display.
	    setLower((float) state.engineOne.ng, state.engineOne.hasFault());
	}
}
