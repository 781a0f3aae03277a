/*
 * Shows a whole-number temperature from the sim state's airTemperature.originY with a unit suffix,
 * and draws only while ModeSelector.showISA is set. Each packet rereads the value and converts it
 * to Fahrenheit unless ModeSelector.ambCelsius is set. The two unit softkeys refresh only the
 * suffix, so the number follows a unit change at the next packet.
 */
package app.instrument.temperature;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.cockpit.label.ValueLabel;
import app.config.ModeSelector;
import app.drawing.ChartUtils;
import app.telratro.decode.Packet;
import app.motion.touch.Timer;
import avionics.alerts.Alert;
import avionics.alerts.AlertSink;
import avionics.alerts.Softkey;

@SuppressWarnings("ALL")
public class IsaGauge extends ValueLabel implements AlertSink {
    public IsaGauge(Context context, int x, int y) {
        super(context, x, y, "---", "ISA", ModeSelector.temperatureUnit(), -1);
    }

    @Override
    public void onPacket(Packet packet) {
        // Without a sim state the previous text stays, which is the "---" placeholder before the
        // first packet.
        if (getSimState() != null) {
            float celsius = getSimState().airTemperature.originY;
            // The int cast truncates toward zero: 21.9 shows as 21, and -3.7 shows as -3.
            setText(Integer.toString((int) (ModeSelector.ambCelsius ? celsius : ChartUtils.celsiusToFahrenheit(celsius))));
        }
    }

    @Override
    public void onAlert(Alert alert) {
        // alerts that switch the temperature unit
        if (alert.key == Softkey.PFD_AMB_UNIT_C || alert.key == Softkey.PFD_AMB_UNIT_F) {
            setRightText(ModeSelector.temperatureUnit());
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        if (ModeSelector.showISA)
            super.draw(canvas, paint, timer);
    }
}
