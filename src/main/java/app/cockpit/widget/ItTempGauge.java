/*
 * Shows the left engine's inter-turbine temperature as a single text value. onEvent applies the
 * alert ranges, then sets the unit flag and the degree title.
 */
package app.cockpit.widget;

import android.content.Context;
import app.avionics.AvionicsState;
import app.cockpit.engine.SingleValueControl;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

public class ItTempGauge extends SingleValueControl {

    public ItTempGauge(final Context context, final int x, final int y, final int width, final int displayRate) {
        super(x, y, width, "ITT \u00b0F", "----", 20f, 23f);
    }

    public boolean celsius = false;

    @Override
    public void onEvent(AircraftConfig aircraft) {
        ChartUtils.applyTitAlerts(aircraft, this);
        celsius = aircraft.titUnitsC;
        titleLabel.text = celsius ? "ITT \u00b0C" : "ITT \u00b0F";
    }

    @Override
    public void onFrame(AvionicsState state) {
        // The unit is chosen per frame from celsius. The fault flag is the whole engine's, not a
        // per-sensor one.
        setValueLabel(celsius ? ChartUtils.fahrenheitToCelsius(state.engineOne.itt) : state.engineOne.itt, state.engineOne.hasFault());
    }
}
