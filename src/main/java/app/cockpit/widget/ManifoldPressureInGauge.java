package app.cockpit.widget;

import android.content.Context;

import app.avionics.AvionicsState;
import app.cockpit.engine.SingleDial;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

/**
 * Single manifold-pressure dial.
 * <p>
 * Shows the left engine manifold pressure. The range is fixed at
 * 10.0-45.0 inHG.
 * </p>
 *
 */
public class ManifoldPressureInGauge extends SingleDial {

    /**
     * Constructor.
     */
    public ManifoldPressureInGauge(Context context, int x, int y, int width, int displayRate) {
        // The range is fixed in this constructor. Config events only reapply alerts and the scale.
        super(context, x, y, width, 136, displayRate, "MAN IN", "--.-", 1, 0);
        // setup dial
        setRange(10.0f, 45.0f);
        updateLabels();
        // Set once here and never cleared by this class.
        highlighted = true;
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // apply values
        applyLower(avionicsState.engineOne.manifoldPressure);
    }

    /**
     * Alerts are applied before rescaling so the scale is rebuilt after the alert change.
     */
    @Override
    public void onEvent(AircraftConfig config) {
        // apply ranges
        ChartUtils.applyManifoldAlerts(config, this);
        // reapply scale
        updateLabels();
    }

}
