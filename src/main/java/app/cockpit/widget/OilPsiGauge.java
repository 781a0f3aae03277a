/*
 * Shows the left engine's oil pressure as a one-decimal text value. onEvent installs the oil
 * pressure alerts. onFrame hands the pressure source to applyHandle on every frame.
 */
package app.cockpit.widget;

import android.content.Context;
import app.avionics.AvionicsState;
import app.cockpit.engine.SingleValueControl;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

public class OilPsiGauge extends SingleValueControl {

	public OilPsiGauge(final Context context, final int x, final int y, final int width, final int displayRate) {
	    super(x, y, width, "OIL PSI", "---.-", 20f, 23f);
		precision = 1;
	}

	@Override
	public void onEvent(AircraftConfig aircraft) {
		ChartUtils.applyOilPressAlerts(aircraft, this);
	}

	@Override
	public void onFrame(AvionicsState state) {
		applyHandle(state.engineOne.oil.pressure);
	}
}
