package app.cockpit.widget;

import android.content.Context;

import app.avionics.AvionicsState;
import app.drawing.ChartUtils;
import app.gauge.base.DualGauge;
import app.settings.AircraftConfig;

/**
 * Dual CHT bar gauge for left and right engines.
 * <p>
 * Shows cylinder head temperature values with optional Celsius conversion
 * and shared alerts.
 * </p>
 *
 */
public class ChtDualGauge extends DualGauge {

    /**
     * Set from config.chtUnitsC on every config event. It starts false, so values and label stay
     * Fahrenheit until the first event.
     */
    public boolean useCelsius;

    /**
     * Constructor.
     */
    public ChtDualGauge(Context context, int x, int y, int width, int height, int displayRate, int pixels) {
        // Fahrenheit label until the configuration is applied
        super(context, x, y, width, height, "CHT \u00B0F", "----", displayRate, pixels);
        // track mode
        useCelsius = false;
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // In Celsius mode the Fahrenheit scale is converted each frame and passed as a plain
        // number. Otherwise the source objects are handed over directly.
        if (useCelsius) {
            // set converted values
            this.setValues(
                ChartUtils.fahrenheitToCelsius(avionicsState.engineOne.cht.getValue()), avionicsState.engineOne.cht.hasFault(),
                ChartUtils.fahrenheitToCelsius(avionicsState.engineTwo.cht.getValue()), avionicsState.engineTwo.cht.hasFault());
        } else {
            // set native values
            this.setValueSources(avionicsState.engineOne.cht, avionicsState.engineTwo.cht);
        }
    }

    @Override
    public void onEvent(AircraftConfig config) {
        // apply ranges
        int maxRange = config.numCylinders;
        // Both bars get one needle per cylinder.
        left.setNeedleCount(maxRange, 30.0f);
        right.setNeedleCount(maxRange, 30.0f);
        ChartUtils.applyChtAlerts(config, this);
        // update units
        useCelsius = config.chtUnitsC;
        // The label is switched in the same event as the mode, so unit text and values change
        // together from the next frame.
        setText(useCelsius ? "CHT \u00B0C" : "CHT \u00B0F");
    }

}
