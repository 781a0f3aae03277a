/*
 * Shows inter-turbine temperature for both engines side by side in a color-coded two-value
 * control. onEvent applies the alert ranges, stores the unit flag and sets the title. onFrame
 * converts both engines' values from Fahrenheit when that flag is set and passes them unchanged
 * otherwise, each paired with its engine's fault flag.
 */
package app.cockpit.widget;

import app.avionics.AvionicsState;
import app.cockpit.engine.DualRangeControl;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

public class ItTempDualGauge extends DualRangeControl {

    public ItTempDualGauge(final int x, final int y, final int width) {
        super(x, y, width, 22, "----", "ITT F", "----");
        useColorCoding = true;
    }

    /**
     * Stays false until the first onEvent, matching the "ITT F" title given to the constructor.
     */
    public boolean celsius = false;

    @Override
    public void onEvent(AircraftConfig aircraft) {
        ChartUtils.applyTitAlerts(aircraft, this);
        celsius = aircraft.titUnitsC;
        final String text = celsius ? "ITT C" : "ITT F";
        // Only the title change is made while holding this gauge's lock.
        synchronized (this) {
            titleLabel.setText(text);
        }
    }

    @Override
    public void onFrame(AvionicsState state) {
        if (celsius) {
            setValues(ChartUtils.fahrenheitToCelsius(state.engineOne.itt), state.engineOne.hasFault(),
                    ChartUtils.fahrenheitToCelsius(state.engineTwo.itt), state.engineTwo.hasFault());
        } else {
            setValues(state.engineOne.itt, state.engineOne.hasFault(), state.engineTwo.itt, state.engineTwo.hasFault()    );
        }
    }

}
