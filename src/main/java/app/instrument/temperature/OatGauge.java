package app.instrument.temperature;

import android.content.Context;

import app.cockpit.label.ValueLabel;
import app.config.ModeSelector;
import app.drawing.ChartUtils;
import app.telratro.decode.Packet;
import avionics.alerts.Alert;
import avionics.alerts.AlertSink;

@SuppressWarnings("ALL")
public class OatGauge extends ValueLabel implements AlertSink {
    public OatGauge(Context context, int x, int y) {
        super(context, x, y, "---", "OAT", ModeSelector.temperatureUnit(), -1);
    }

    @Override
    public void onPacket(Packet packet) {
        if (getSimState() != null) {
            float virtualValue = getSimState().size.originX;
            // The cast truncates toward zero, so 14.9 shows as "14".
            setText(Integer.toString((int) (ModeSelector.ambCelsius ? virtualValue : ChartUtils.celsiusToFahrenheit(virtualValue))));
        }
    }

    @Override
    public void onAlert(Alert alert) {
        // alerts that switch the temperature unit
        int ordinal = alert.key.ordinal();
        // Enum ordinals: reordering the alert key constants changes which alerts refresh the unit.
        if (ordinal == 54 || ordinal == 55) {
            setRightText(ModeSelector.temperatureUnit());
        }
    }
}
