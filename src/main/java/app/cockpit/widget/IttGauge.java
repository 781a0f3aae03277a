package app.cockpit.widget;

import android.content.Context;

import app.avionics.AvionicsState;
import app.cockpit.engine.LinearScale;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

/**
 * Interstage turbine temperature meter in Celsius or Fahrenheit.
 * <p>
 * Draws the left and right ITT values with optional Celsius conversion and
 * highlights a bar above the configured ITT limit.
 * </p>
 *
 */
public class IttGauge extends LinearScale {

    /**
     * Float.MAX_VALUE means no highlight before the first config event, and whenever no titFWarnAbove
     * is configured.
     */
    public float ittLimit = Float.MAX_VALUE;
    public boolean useCelsius;

    /**
     * Constructor.
     */
    public IttGauge(Context context, int x, int y, int width, int displayRate) {
        super(context, x, y, width, 62, "ITT", displayRate);
        setTickCounts(10, 5);
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // set new values with precision
        float leftValue = useCelsius ? ChartUtils.fahrenheitToCelsius(avionicsState.engineOne.itt) : avionicsState.engineOne.itt;
        // Validity comes from the whole engine transform, not from the itt value itself.
        setLower(leftValue, avionicsState.engineOne.hasFault());
        float rightValue = useCelsius ? ChartUtils.fahrenheitToCelsius(avionicsState.engineTwo.itt) : avionicsState.engineTwo.itt;
        setUpper(rightValue, avionicsState.engineTwo.hasFault());
    }

    @Override
    public void onEvent(AircraftConfig config) {
        // Alerts first, then unit mode and limit. update uses ittLimit, and onFrame uses
        // useCelsius.
        ChartUtils.applyTitAlerts(config, this);
        useCelsius = config.titUnitsC;
        // The limit is compared, as given, with the displayed value in whichever unit useCelsius
        // selects.
        ittLimit = config.titFWarnAbove != null ? config.titFWarnAbove.floatValue() : Float.MAX_VALUE;
    }

    @Override
    public void update() {
        // The base levels are updated first. A bar is highlighted only when strictly above
        // ittLimit.
        super.update();
        // set alert limits
        leftActive = getLowerValue() > ittLimit;
        rightActive = getUpperValue() > ittLimit;
    }

}
