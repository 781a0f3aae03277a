/*
 * Shows the left engine's torque on a single 0 to 110 dial, either in foot-pounds or in percent,
 * as the config's torqueUnits selects. onEvent suspends the gauge, rebuilds its ranges, title,
 * unit and decimals, rebuilds the labels, and resumes. onFrame reads unit to pick which torque
 * field to show.
 */
package app.cockpit.widget;

import android.content.Context;
import app.alerts.IndicatorStyle;
import app.avionics.AvionicsState;
import app.cockpit.engine.ConversionMode;
import app.cockpit.engine.SingleDial;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;
import app.settings.FuelUnit;

public class TorquePercentGauge extends SingleDial {

    public TorquePercentGauge(final Context context, final int x, final int y, final int width, final int displayRate) {
        super(context, x, y, width, 136, displayRate, "TRQ %", "---.-", 1, 0);
        setRange(0, 110);
        updateLabels();
        unit = FuelUnit.PERCENT;
    }

	public FuelUnit unit;
	
	@Override
	public void onEvent(AircraftConfig aircraft) {
	    suspend();
		// A switch on a String throws NullPointerException when torqueUnits is null. Any value
		// other than "F" takes the percent path.
		switch (aircraft.torqueUnits) {
		case "F":
		    suspend();
		    // The bands are added only if addRangeIfValid accepts 0 to the gauge max. For example,
		    // a max of 2000 and a warning of 1800 give normal 0 to 1800 and warning from 1800 up.
		    if (ChartUtils.addRangeIfValid(0f, aircraft.torqueFtLbGaugeMax, this, ConversionMode.None)) {
                ChartUtils.addNormalRange(0f, aircraft.torqueFtLbWarnAbove, IndicatorStyle.NORMAL, this, ConversionMode.None);
                ChartUtils.addAlertRange(aircraft.torqueFtLbWarnAbove, Float.MAX_VALUE, IndicatorStyle.WARNING, this, false, true, ConversionMode.None);
            }
		    resume();
			if (titleLabel != null) titleLabel.setText("TRQ FTLB");
			unit = FuelUnit.FTLB;
		    decimals = 0;
			break;
		default:
			ChartUtils.applyTorqueAlerts(aircraft, this);
			if (titleLabel != null) titleLabel.setText("TRQ %");
			unit = FuelUnit.PERCENT;
			decimals = 1;
			break;
		}
		// Labels are rebuilt before the gauge is resumed, for both branches.
		updateLabels();
		resume();
	}
	
	@Override
	public void onFrame(AvionicsState state) {
		switch (unit) {
		// The default label sits above PERCENT, so any other unit shows the percent value.
		default:
		case PERCENT: 
            setLower(state.engineOne.torquePercent, state.engineOne.hasFault());
            break;
		case FTLB: 
            setLower(state.engineOne.torqueFtLb, state.engineOne.hasFault());
            break;
		}
	}
}
