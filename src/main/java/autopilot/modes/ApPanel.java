/*
 * Shows the autopilot mode strip. The constructor builds an AutopilotModePanel over the given
 * Autopilot with a fixed ModeConfig layout and loads the background sprite. update refreshes the
 * panel's badge states after the base update, and draw paints the background and then the panel.
 * Packets are ignored here; the panel reads the Autopilot object directly.
 */
package autopilot.modes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.graphics.BitmapUtils;
import app.graphics.CenteredSprite;
import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;
import app.telratro.decode.Packet;
import avionics.autopilot.Autopilot;

import com.peixsoft.glasscockpittosim.R;

/**
 * The autopilot mode strip, drawn over its background image.
 */
public class ApPanel extends TouchHandler {

    public final CenteredSprite background;
    public final AutopilotModePanel modePanel;

    public ApPanel(Context context, int x, int y, Autopilot modes) {
        super(x, y, 497, 28);

        ModeConfig config = new ModeConfig( -11, -242, -177, -118,
                -62, -27, 28, 129, 190);
        modePanel = new AutopilotModePanel(context, modes, config);
        moved = true;
        // Load graphics.
        background = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.apback));
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        // Translating to the handler's centre puts the sprite's drawAt(0,0) and the panel's layout
        // offsets (many of them negative) relative to the middle of the strip. restore undoes this
        // so later drawing is unaffected.
        canvas.save();
        canvas.translate(centerX, centerY);
        background.drawAt(canvas, paint,0,0);
        modePanel.draw(canvas, paint, timer);
        canvas.restore();
    }

    @Override
    public void onPacket(Packet packet) {
    }

    @Override public void update()
    {
        super.update();
        // Badge states and readout text are recomputed every frame, here after the base update
        // handling.
        modePanel.update();
    }
}
