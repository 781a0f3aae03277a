package cockpit.speed;

import app.motion.touch.AreaView;
import app.settings.FuelUnit;

/**
 * Modelo para los indicadores de tipo speed tape
 */
abstract public class AbstractSpeedGauge extends AreaView {

    /**
     * Each gauge owns its model; AirspeedTape replaces model.flightState, never the model.
     */
    public final SpeedModel model;

    // Estados especiales, unidades
    public FuelUnit speedUnits;

    public AbstractSpeedGauge(int left, int top, int width, int height, int layer, float x, float y, float min, float max) {
        super(left, top, width, height, layer, x, y, min, max);

        // Knots until applyFlightData picks the units from the aircraft config.
        speedUnits = FuelUnit.KTS;
        model = new SpeedModel();
    }
}
