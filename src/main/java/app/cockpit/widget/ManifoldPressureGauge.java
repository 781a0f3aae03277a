package app.cockpit.widget;

import android.content.Context;

import app.avionics.AvionicsState;
import app.cockpit.engine.DualDial;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

/**
 * Dual manifold-pressure summary dial.
 * <p>
 * Draws LEFT and RIGHT MAP values on one dial and uses a 10.0-45.0 inHg
 * range.
 * </p>
 *
 */
public class ManifoldPressureGauge extends DualDial {

    /**
     * Constructor for LEFT and RIGHT dial assignments.
     */
    public ManifoldPressureGauge(Context context, int x, int y, int width, int displayRate) {
        // The 10-45 range is set once here, and config events do not change it.
        super(context, x, y, width, 136, displayRate, "MAN", "IN HG", "--.-", 1, 0);
        // set range and scale
        setRange(10.0f, 45.0f);
        updateLabels();
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // apply values
        applyLower(avionicsState.engineOne.manifoldPressure);
        // Primary is the left engine's manifoldPressure and secondary the right's. Validity comes from
        // each source.
        applyUpper(avionicsState.engineTwo.manifoldPressure);
    }

    /**
     * Alerts are applied before rescaling. The range stays 10-45.
     */
    @Override
    public void onEvent(AircraftConfig config) {
        // apply ranges
        ChartUtils.applyManifoldAlerts(config, this);
        // reapply scale
        updateLabels();
    }

}
