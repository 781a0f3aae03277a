/*
 * Shows torque for both engines on a linear scale with a 0 to 100 range. onEvent applies the
 * torque alerts, resets the tick count and takes the full-scale foot-pound value from the config.
 * onFrame shows FSX percent values directly and converts other simulators' foot-pounds to a
 * percent of that full scale.
 */
package app.cockpit.widget;

import android.content.Context;
import app.avionics.AvionicsState;
import app.cockpit.engine.LinearScale;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

public class TorqueGauge extends LinearScale {

    public TorqueGauge(final Context context, final int x, final int y, final int width, final int displayRate) {
        super(context, x, y, width, 62, "TORQUE", displayRate);
        setTickCounts(0, 10);
        setRange(0, 100);
    }

    @Override
	public void onEvent(AircraftConfig aircraft) {
		ChartUtils.applyTorqueAlerts(aircraft, this);
        // The tick count comes from minValue and maxValue as they stand after the alerts are
        // applied. A 0 to 100 range gives 10.
        setTickCounts((int)((maxValue-minValue)/10f), 0);
		final Float max = aircraft.torqueFtLbWarnAbove;
		// With no foot-pound warning in the config, full scale falls back to 1320.
		fullScale = max != null ? max : 1320f;
		
	}

	/**
	 * Divides foot-pounds in onFrame. A value of zero here would make those divisions give
	 * infinity or NaN.
	 */
	public float fullScale = 1320f;
	
	@Override
	public void onFrame(AvionicsState state) {
	    // FSX values are used as they are; other simulators scale torqueFtLb to a percent of
	    // fullScale, e.g. 660 / 1320 gives 50.
	    if (state.simulator == AvionicsState.SimulatorType.FSX) {
            setLower(state.engineOne.torquePercent, state.engineOne.hasFault());
            setUpper(state.engineTwo.torquePercent, state.engineTwo.hasFault());
        } else {
            setLower(100*state.engineOne.torqueFtLb/fullScale, state.engineOne.hasFault());
            setUpper(100*state.engineTwo.torqueFtLb/fullScale, state.engineTwo.hasFault());
        }
	}

}
