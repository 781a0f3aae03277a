package autopilot.modes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.cockpit.label.TextLabel;
import app.telratro.decode.Packet;
import app.motion.touch.Timer;

public class AfcsIndicator extends TextLabel {

    public AfcsIndicator(int x, int y) {
        super(x, y, 46, 22, "AFCS", 20f, Color.WHITE, Color.RED, 1.0f);
        blinkLimit = 0;
        moved = true;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        // Drawn only while blinking, which onPacket turns on when the autopilot bus is not ready
        // or the autopilot reports a fault.
        if (blinking) {
            super.draw(canvas, paint, timer); }
    }

    @Override
    public void onPacket(Packet packet)
    {
        // Without sim state the blinking flag keeps its previous value.
        if(getSimState() != null)
        {
            setBlinking(!getSimState().settings.busReady || getSimState().settings.hasFault());
        }
    }
}
