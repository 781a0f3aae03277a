package app.cockpit.widget;

import android.content.Context;

import app.avionics.AvionicsState;
import app.cockpit.engine.LinearScale;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

/**
 * Dual CHT linear scale bars.
 * <p>
 * Draws left and right CHT values with optional Celsius conversion and
 * shared alert levels.
 * </p>
 *
 */
public class ChtGauge extends LinearScale {

    /**
     * Set from config.chtUnitsC on each config event. It is false until then.
     */
    public boolean useCelsius;

    /**
     * Constructor.
     */
    public ChtGauge(Context context, int x, int y, int width, int displayRate) {
        // The title stays "CHT" in both modes, since nothing here changes it when the unit
        // changes.
        super(context, x, y, width, 62, "CHT", displayRate);
        // track mode
        useCelsius = false;
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // Primary is the left engine's cht and secondary the right's. Celsius values are
        // converted per frame.
        if (useCelsius) {
            // set converted values
            this.setLower(ChartUtils.fahrenheitToCelsius(avionicsState.engineOne.cht.getValue()), avionicsState.engineOne.cht.hasFault());
            this.setUpper(ChartUtils.fahrenheitToCelsius(avionicsState.engineTwo.cht.getValue()), avionicsState.engineTwo.cht.hasFault());
        } else {
            // set native values
            this.applyLower(avionicsState.engineOne.cht);
            this.applyUpper(avionicsState.engineTwo.cht);
        }
    }

    @Override
    public void onEvent(AircraftConfig config) {
        // Alerts are applied before the mode flag, and the new mode only shows from the next
        // frame.
        ChartUtils.applyChtAlerts(config, this);
        useCelsius = config.chtUnitsC;
    }

}
