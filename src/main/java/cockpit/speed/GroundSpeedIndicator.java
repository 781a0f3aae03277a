/*
 * Shows ground speed as a text value labelled GS, with a unit suffix on the right. onConfig picks
 * knots or mph and the matching suffix. onPacket reads airData.groundSpeed, scales it for mph,
 * rounds it and sets the text. Both onPacket and draw act only while ModeSelector.showGS is set.
 */
package cockpit.speed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.cockpit.label.ValueLabel;
import app.config.ModeSelector;
import app.telratro.decode.Packet;
import app.motion.touch.Timer;
import app.settings.AircraftConfig;
import app.settings.FuelUnit;

/**
 * Velocidad a tierra
 */
public class GroundSpeedIndicator extends ValueLabel {

    public FuelUnit speedUnits = FuelUnit.KTS;

    public GroundSpeedIndicator(Context context, int x, int y) {
        super(context, x, y, "---", "GS", "KT", Color.WHITE);
        moved = true;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        // Drawn only while ModeSelector.showGS is set. Update is skipped too, so the value stays
        // stale until it is selected again.
        if (ModeSelector.showGS) {
            super.draw(canvas, paint, timer);
        }
    }

    @Override
    public void onPacket(Packet data) {
        if (ModeSelector.showGS && getSimState() != null) {
            float speed;

            // Knots are the default; mph multiplies by the knots-to-mph factor 1.15078.
            switch (speedUnits) {
                case KTS:
                default:
                    speed = getSimState().airData.groundSpeed.getValue();
                    break;
                case MPH:
                    speed = getSimState().airData.groundSpeed.getValue() * 1.15078f;
                    break;
            }

            // Rounded to the nearest whole number: 123.5 shows "124".
            setText(Integer.toString(Math.round(speed)));
        }
    }

    @Override
    public void onConfig(AircraftConfig fp) {
        String unitsName = fp.speedUnits;
        String units;

        // Only "MPH" selects mph, and it shows the suffix "SM"; any other string falls back to
        // knots.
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
