/*
 * Shows engine hours as a one-decimal text value. onEvent does nothing, so configuration changes
 * never alter this readout. onFrame recomputes the value on every frame.
 */
package app.cockpit.widget;

import android.content.Context;
import app.avionics.AvionicsState;
import app.cockpit.engine.SingleValueControl;
import app.settings.AircraftConfig;

public class EngineHoursGauge extends SingleValueControl {

	public EngineHoursGauge(final Context context, final int x, final int y,
	                        final int width, final int displayRate) {
	    super(x, y, width, "ENG HRS", "----.-", 20f, 23f);
		precision = 1;
	}

	@Override
	public void onEvent(AircraftConfig aircraft) {
	}

	@Override
	public void onFrame(AvionicsState state) {
	    // Shows the larger of the left engine hours and state.hobbsHours.
	    final float hours = Math.max(state.engineOne.hours, state.hobbsHours);
        // The fault flag is always false. For example, 1234.5 engine hours against 1240.2 hobbs
        // hours shows 1240.2.
        setValueLabel(hours, false);
	}

}
