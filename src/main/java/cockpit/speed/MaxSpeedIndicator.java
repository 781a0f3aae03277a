package cockpit.speed;

import android.graphics.Color;

import app.cockpit.label.TextLabel;
import app.telratro.decode.Packet;
import app.settings.AircraftConfig;

/**
 * Advertencia de límite de velocidad
 */
public class MaxSpeedIndicator extends TextLabel {

    public Integer maxSpeedLimit;

    public MaxSpeedIndicator(int x, int y, int width, int height) {
        super(x, y, width, height, "MAXSPD", 23, Color.BLACK, Color.YELLOW, 1);
        moved = true;
        blinkLimit = 5;
    }

    @Override
    public void onPacket(Packet data) {
        // With no usable limit, the blink state is left as it was last set.
        if (maxSpeedLimit != null && getSimState() != null) {
            boolean blink = getSimState().settings.apEngaged;
            // Compares the unconverted airData.value, so the limit must be in the same units as
            // that value, whatever units the tape shows.
            setBlinking(blink && getSimState().airData.value > maxSpeedLimit);
        }
    }

    @Override
    public void onConfig(AircraftConfig fp) {
        maxSpeedLimit = fp.autopilotMaxOperationSpeed;

        // Limits below 30 count as none.
        if (maxSpeedLimit < 30) {
            maxSpeedLimit = null;
        }
    }
}
