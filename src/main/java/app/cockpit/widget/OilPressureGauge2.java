/*
 * Shows oil pressure for both engines on one linear scale. onEvent installs the oil pressure alert
 * ranges from the aircraft config. onFrame passes engine one's pressure source as the lower marker
 * and engine two's as the upper marker on every frame.
 */
package app.cockpit.widget;

import android.content.Context;
import app.avionics.AvionicsState;
import app.cockpit.engine.LinearScale;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

public class OilPressureGauge2 extends LinearScale {

    public OilPressureGauge2(final Context context, final int x, final int y, final int width, final int displayRate) {
        super(context, x, y, width, 62, "OIL PRESS", displayRate);
    }

    @Override
    public void onEvent(AircraftConfig aircraft) {
        ChartUtils.applyOilPressAlerts(aircraft, this);
    }

    @Override
    public void onFrame(AvionicsState state) {
        applyLower(state.engineOne.oil.pressure);
        applyUpper(state.engineTwo.oil.pressure);
    }

}
