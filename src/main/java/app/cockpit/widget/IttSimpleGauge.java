package app.cockpit.widget;

import android.content.Context;

import app.avionics.AvionicsState;
import app.cockpit.engine.RangeGauge;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

/**
 * Simple ITT bar-range meter.
 * <p>
 * Draws the left engine ITT value and is highlighted when an ITT limit is
 * configured.
 * </p>
 *
 */
public class IttSimpleGauge extends RangeGauge {

    public boolean useCelsius;

    /**
     * Constructor.
     */
    public IttSimpleGauge(Context context, int x, int y, int width, int displayRate) {
        super(context, x, y, width, 50, "ITT", displayRate);
        // upperActive is set once here and never changed by this class.
        this.upperActive = true;
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // set new value, convert from fahrenheit if needed
        float leftValue = useCelsius ? ChartUtils.fahrenheitToCelsius(avionicsState.engineOne.itt) : avionicsState.engineOne.itt;
        // Only the left engine is shown. Validity comes from the whole engine transform.
        setLower(leftValue, avionicsState.engineOne.hasFault());
    }

    @Override
    public void onEvent(AircraftConfig config) {
        ChartUtils.applyTitAlerts(config, this);
        useCelsius = config.titUnitsC;
        // Highlighting depends only on whether value (the start limit) is non-null after applyTitAlerts, not on
        // the current value.
        highlighted = value != null;
    }

}
