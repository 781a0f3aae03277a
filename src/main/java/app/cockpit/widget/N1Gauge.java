package app.cockpit.widget;

import android.content.Context;

import app.avionics.AvionicsState;
import app.avionics.Transform;
import app.cockpit.engine.DualDial;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

/**
 * Dual N1 summary dial for engine percent RPM.
 * <p>
 * Draws the current LEFT and RIGHT N1 values and configures the dial range
 * from 0 to 100 percent.
 * </p>
 *
 */
public class N1Gauge extends DualDial {

    /**
     * Constructor for the combined N1 dial.
     */
    public N1Gauge(Context context, int x, int y, int width, int displayRate) {
        // The range 0-100 is set once here, and config events do not change it.
        super(context, x, y, width, 136, displayRate, "N1", "%", "---.-", 1, 0);
        // set range for both engines
        setRange(0.0f, 100.0f);
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // set percent rpm values for each engine
        Transform lt = avionicsState.engineOne;
        // N1 is read from each transform's n1 field. Validity comes from the whole transform.
        setLower(lt.n1, lt.hasFault());
        Transform rt = avionicsState.engineTwo;
        setUpper(rt.n1, rt.hasFault());
    }

    @Override
    public void onEvent(AircraftConfig config) {
        // Only alerts are reapplied on config events.
        ChartUtils.applyN1Alerts(config, this);
    }

}
