package app.cockpit.widget;

import android.content.Context;

import app.avionics.AvionicsState;
import app.drawing.ChartUtils;
import app.gauge.base.DualGauge;
import app.settings.AircraftConfig;

/**
 * Dual EGT bar gauge for left and right engines.
 * <p>
 * Handles Fahrenheit/Celsius conversion and basic EGT alerts.
 * </p>
 *
 */
public class EgtDualGauge extends DualGauge {

    /**
     * Set from config.egtUnitsC on every config event. It starts false, matching the Fahrenheit
     * label passed to the base constructor.
     */
    public boolean useCelsius;

    /**
     * Constructor for left/right EGT gauge.
     */
    public EgtDualGauge(Context context, int x, int y, int width, int height, int displayRate, int pixels) {
        // Fahrenheit label until the configuration is applied
        super(context, x, y, width, height, "EGT \u00B0F", "----", displayRate, pixels);
        // set flags
        useCelsius = false;
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // Both engines read egt. Celsius values are converted per frame, and validity still
        // comes from the unconverted source.
        if (useCelsius) {
            // recorded as fahrenheit
            this.setValues(
                ChartUtils.fahrenheitToCelsius(avionicsState.engineOne.egt.getValue()), avionicsState.engineOne.egt.hasFault(),
                ChartUtils.fahrenheitToCelsius(avionicsState.engineTwo.egt.getValue()), avionicsState.engineTwo.egt.hasFault());
        } else {
            // set values from transform
            this.setValueSources(avionicsState.engineOne.egt, avionicsState.engineTwo.egt);
        }
    }

    /**
     * Order is limits, then alerts, then unit mode and label. A mode change only affects values
     * from the next onFrame.
     */
    @Override
    public void onEvent(AircraftConfig config) {
        // set range
        int maxRange = config.numCylinders;
        // Left and right both get one needle per cylinder.
        left.setNeedleCount(maxRange, 30.0f);
        right.setNeedleCount(maxRange, 30.0f);
        // apply configured ranges
        ChartUtils.applyEgtAlerts(config, this);
        // set mode
        useCelsius = config.egtUnitsC;
        // set selected unit
        setText(useCelsius ? "EGT \u00B0C" : "EGT \u00B0F");
    }

}
