/*
 * Shows NG for both engines on one dual dial with a 0 to 110 scale and one-decimal readouts.
 * onEvent applies the chart's N1 alerts and then rebuilds the labels. onFrame feeds the lower
 * value from engine one and the upper value from engine two.
 */
package app.cockpit.widget;

import android.content.Context;
import app.avionics.AvionicsState;
import app.cockpit.engine.DualDial;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

public class NgRpmGauge extends DualDial {

    public NgRpmGauge(final Context context, final int x, final int y, final int width, final int displayRate) {
        super(context, x, y, width, 136, displayRate, "NG", "%RPM", "---.-", 1, 0);
        setRange(0, 110);
        updateLabels();
    }
	@Override
	public void onEvent(AircraftConfig aircraft) {
	    // The same N1 alert set applies to both engines' values.
	    ChartUtils.applyN1Alerts(aircraft, this);
		updateLabels();
	}
	
	@Override
	public void onFrame(AvionicsState state) {
	    // Each side takes its own engine ng and validity.
	    setLower((float) state.engineOne.ng, state.engineOne.hasFault());
	    setUpper((float) state.engineTwo.ng, state.engineTwo.hasFault());
	}
}
