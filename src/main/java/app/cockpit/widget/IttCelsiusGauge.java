package app.cockpit.widget;

import android.content.Context;

import app.avionics.AvionicsState;
import app.cockpit.engine.DualDial;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

/**
 * ITT dial for both engines.
 * <p>
 * Draws LEFT and RIGHT ITT values and supports Celsius or Fahrenheit
 * display.
 * </p>
 *
 */
public class IttCelsiusGauge extends DualDial {

    /**
     * It stays false until the first config event, matching the "°F" caption passed to the base
     * constructor.
     */
    public boolean useCelsius;

    /**
     * Constructor.
     */
    public IttCelsiusGauge(Context context, int x, int y, int width, int displayRate) {
        super(context, x, y, width, 136, displayRate, "ITT", "\u00B0F", "----", 0, 0);
    }

    //-------------------------------------------------------------------------
    // Overrides
    //-------------------------------------------------------------------------

    @Override
    public void onFrame(AvionicsState avionicsState) {
        // set new values with unit conversion
        float leftValue = useCelsius ? ChartUtils.fahrenheitToCelsius(avionicsState.engineOne.itt) : avionicsState.engineOne.itt;
        // Validity comes from each engine transform as a whole. Celsius conversion happens per
        // frame.
        setLower(leftValue, avionicsState.engineOne.hasFault());
        float rightValue = useCelsius ? ChartUtils.fahrenheitToCelsius(avionicsState.engineTwo.itt) : avionicsState.engineTwo.itt;
        setUpper(rightValue, avionicsState.engineTwo.hasFault());
    }

    @Override
    public void onEvent(AircraftConfig config) {
        // apply range and units
        ChartUtils.applyTitAlerts(config, this);
        // set mode and visuals
        useCelsius = config.titUnitsC;
        String label = useCelsius ? "\u00B0C" : "\u00B0F";
        // Redraws only when the unit actually changes, so repeated events with the same unit do
        // not redraw.
        if (!label.equals(caption)) {
            caption = label;
            redraw();
        }
        // the limit is read but not used here
        Float ittMax = config.titFWarnAbove;
        if (ittMax != null) {
            ittMax.floatValue();
        }
    }

}
