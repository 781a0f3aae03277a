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
     * Set from config.egtCelsius on every config event. It starts false, matching the Fahrenheit
     * label passed to the base constructor.
     */
    public boolean useCelsius;

    /**
     * Constructor for left/right EGT gauge.
     */
    public EgtDualGauge(Context context, int resId, int widthPx, int leftMarginPx, int rightMarginPx, int topMarginPx, int bottomMarginPx) {
        // Fahrenheit label until the configuration is applied
        super(context, resId, widthPx, leftMarginPx, rightMarginPx, "EGT \u00B0F", "----", topMarginPx, bottomMarginPx);
        // set flags
        useCelsius = false;
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // Both engines read positionA. Celsius values are converted per frame, and validity still
        // comes from the unconverted source.
        if (useCelsius) {
            // recorded as fahrenheit
            this.setValues(
                ChartUtils.fahrenheitToCelsius(avionicsState.leftEngine.positionA.getScale()), avionicsState.leftEngine.positionA.isValid(),
                ChartUtils.fahrenheitToCelsius(avionicsState.rightEngine.positionA.getScale()), avionicsState.rightEngine.positionA.isValid());
        } else {
            // set values from transform
            this.setValueSources(avionicsState.leftEngine.positionA, avionicsState.rightEngine.positionA);
        }
    }

    /**
     * Order is limits, then alerts, then unit mode and label. A mode change only affects values
     * from the next onFrame.
     */
    @Override
    public void onEvent(AircraftConfig config) {
        // set range
        int maxRange = config.tempBarRange;
        // Left and right share tempBarRange as their limit so both bars use one scale.
        left.setLimits(maxRange, 30.0f);
        right.setLimits(maxRange, 30.0f);
        // apply configured ranges
        ChartUtils.applyBasicAlerts(config, this);
        // set mode
        useCelsius = config.egtCelsius;
        // set selected unit
        setText(useCelsius ? "EGT \u00B0C" : "EGT \u00B0F");
    }

}
