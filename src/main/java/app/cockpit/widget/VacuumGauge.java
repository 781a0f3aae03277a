/*
 * Shows vacuum on a range gauge. onEvent suspends the gauge, rebuilds its range and normal band
 * from the aircraft config, and resumes it. onFrame shows the vacuum source's range field with its
 * fault flag.
 */
package app.cockpit.widget;

import android.content.Context;
import app.alerts.IndicatorStyle;
import app.avionics.AvionicsState;
import app.cockpit.engine.ConversionMode;
import app.cockpit.engine.RangeGauge;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

public class VacuumGauge extends RangeGauge {

    public VacuumGauge(final Context context, final int x, final int y, final int width, int displayRate) {
        super(context, x, y, width, 50, "VAC", displayRate);
    }

    @Override
    public void onEvent(AircraftConfig aircraft) {
        suspend();
        // The normal band is added only when addRangeIfValid accepts the config's gauge min and
        // max. Otherwise no normal band is added.
        if (ChartUtils.addRangeIfValid(aircraft.vacuumGaugeMin, aircraft.vacuumGaugeMax, this, ConversionMode.None)) {
            ChartUtils.addNormalRange(aircraft.vacuumNormalMin, aircraft.vacuumNormalMax, IndicatorStyle.NORMAL, this, ConversionMode.None);
        }
        resume();
    }

    @Override
    public void onFrame(AvionicsState state) {
        setLower(state.vacuum.range, state.vacuum.hasFault());
    }
}
