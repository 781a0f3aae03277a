/*
 * Shows outside air temperature from the sim state as a whole number with a unit suffix, converted
 * to Fahrenheit unless ModeSelector.ambCelsius is set. Packets refresh the number and the unit
 * softkeys refresh only the suffix, so the two agree again after the next packet.
 */
package app.instrument.temperature;

import android.content.Context;

import app.cockpit.label.ValueLabel;
import app.config.ModeSelector;
import app.drawing.ChartUtils;
import app.telratro.decode.Packet;
import avionics.alerts.Alert;
import avionics.alerts.AlertSink;
import avionics.alerts.Softkey;

@SuppressWarnings("ALL")
public class OatGauge extends ValueLabel implements AlertSink {
    public OatGauge(Context context, int x, int y) {
        super(context, x, y, "---", "OAT", ModeSelector.temperatureUnit(), -1);
    }

    @Override
    public void onPacket(Packet packet) {
        // Without a sim state the old text stays, starting as the placeholder.
        if (getSimState() != null) {
            float celsius = getSimState().airTemperature.outsideAirTemp;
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
}
