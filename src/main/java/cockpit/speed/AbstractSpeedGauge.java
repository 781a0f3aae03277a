/*
 * Base for the speed tape gauges: it passes position, size and range limits to AreaView, starts
 * the displayed units at knots, and gives each gauge its own SpeedModel for the latest flight
 * state.
 */
package cockpit.speed;

import app.motion.touch.AreaView;
import app.settings.FuelUnit;

/**
 * Modelo para los indicadores de tipo speed tape
 */
abstract public class AbstractSpeedGauge extends AreaView {

    public final SpeedModel model;

    // Estados especiales, unidades
    public FuelUnit speedUnits;

    public AbstractSpeedGauge(int x, int y, int width, int height, int displayRate, float lowerLimit, float upperLimit, float min, float max) {
        super(x, y, width, height, displayRate, lowerLimit, upperLimit, min, max);

        speedUnits = FuelUnit.KTS;
        model = new SpeedModel();
    }
}
