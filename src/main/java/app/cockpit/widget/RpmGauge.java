/*
 * Shows the left engine's RPM on a single 0 to 2700 dial. onEvent applies the RPM alerts and
 * rebuilds the labels. onFrame passes engine one's RPM source to the dial's lower value.
 */
package app.cockpit.widget;

import android.content.Context;
import app.avionics.AvionicsState;
import app.cockpit.engine.SingleDial;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

public class RpmGauge extends SingleDial {

    public RpmGauge(final Context context, final int x, final int y, final int width, final int displayRate) {
        super(context, x, y, width, 136, displayRate, "RPM", "----", 0, 10);
        setRange(0, 2700);
        updateLabels();
    }

    @Override
    public void onEvent(AircraftConfig aircraft) {
        ChartUtils.applyRpmAlerts(aircraft, this);
        // Labels are rebuilt after the alerts change, as the constructor does after setRange.
        updateLabels();
    }

    @Override
    public void onFrame(AvionicsState state) {
        applyLower(state.engineOne.rpm);
    }
}
