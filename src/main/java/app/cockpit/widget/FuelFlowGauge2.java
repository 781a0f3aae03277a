/*
 * Shows the left engine's fuel flow as a one-decimal text value, in pounds or gallons per hour as
 * the aircraft config selects. onEvent applies the alert ranges and sets the unit flag and title.
 * onFrame picks the display path from that flag on every frame.
 */
package app.cockpit.widget;

import android.content.Context;
import app.avionics.AvionicsState;
import app.cockpit.engine.SingleValueControl;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

public class FuelFlowGauge2 extends SingleValueControl {

	public FuelFlowGauge2(final Context context, final int x, final int y, final int width, final int displayRate) {
		super(x, y, width, "FFLOW GPH", "--.-", 20f, 23f);
		precision = 1;
		poundsPerHour = false;
	}

	public boolean poundsPerHour;

	@Override
	public void onEvent(AircraftConfig aircraft) {
	    ChartUtils.applyFuelFlowAlerts(aircraft, this);
		poundsPerHour = aircraft.fuelFlowUnitsPPH;
		titleLabel.text = poundsPerHour ? "FFLOW PPH" : "FFLOW GPH";
	}

	@Override
	public void onFrame(AvionicsState state) {
		if (poundsPerHour) {
			// The PPH path hands the whole source to applyHandle. The GPH path below scales its
			// value by 0.16, so a source value of 60 shows as 9.6, keeping the source's fault
			// flag.
			applyHandle(state.engineOne.fuelSystem.flowRate);
		} else {
			setValueLabel(state.engineOne.fuelSystem.flowRate.getValue()*0.16f, state.engineOne.fuelSystem.flowRate.hasFault());
		}
	}
}
