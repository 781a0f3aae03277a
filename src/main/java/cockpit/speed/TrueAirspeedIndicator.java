/*
 * Shows true airspeed as a text value labelled TAS, with a unit suffix on the right. onConfig
 * picks knots or mph and the suffix. Each packet sets speedHidden from the air data's failed state
 * and, unless it is hidden, reads trueSpeed, scales it for mph, rounds it and sets the text. draw
 * skips the label while it is hidden.
 */
package cockpit.speed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.cockpit.label.ValueLabel;
import app.telratro.decode.Packet;
import app.motion.touch.Timer;
import app.settings.AircraftConfig;
import app.settings.FuelUnit;

/**
 * Indicador de velocidad real
 */
public class TrueAirspeedIndicator extends ValueLabel {

    /**
     * Set on every packet; while true, the text keeps its last value and is not drawn.
     */
    public boolean speedHidden;
    public FuelUnit speedUnits = FuelUnit.KTS;

    public TrueAirspeedIndicator(Context context, int x, int y) {
        super(context, x, y, "0", "TAS", "KT", Color.WHITE);
        moved = true;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        if (!speedHidden) {
            super.draw(canvas, paint, timer);
        }
    }

    @Override
    public void onPacket(Packet data) {
        if (getSimState() != null) {
            speedHidden = getSimState().airData.isFailed();

            if (!speedHidden) {
                float speed;

                // Knots are the default; mph multiplies by the knots-to-mph factor 1.15078.
                switch (speedUnits) {
                    case KTS:
                    default:
                        speed = getSimState().airData.trueSpeed.getValue();
                        break;
                    case MPH:
                        speed = getSimState().airData.trueSpeed.getValue() * 1.15078f;
                        break;
                }

                // Rounded to the nearest whole number, e.g. 99.6 shows "100".
                setText(Integer.toString(Math.round(speed)));
            }
        }
    }

    @Override
    public void onConfig(AircraftConfig fp) {
        String unitsName = fp.speedUnits;
        String units;

        // Only "MPH" selects mph, with the suffix "SM"; any other string falls back to knots.
        switch (unitsName) {
            case "MPH":
                speedUnits = FuelUnit.MPH;
                units = "SM";
                break;
            default:
            case "KT":
                speedUnits = FuelUnit.KTS;
                units = "KT";
                break;
        }

        setRightText(units);
    }
}
