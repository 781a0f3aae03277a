/*
 * Draws the turn coordinator's ball, which slides sideways with slip. Each packet copies turn rate
 * and slip from the shared sim state into ballState and sets both rotation targets. update()
 * advances the base view and then turns the alternate rotation into a pixel offset. draw() uses
 * that offset to place the ball sprite.
 */
package app.instruments.turncoord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.avionics.AvionicsState;
import app.telratro.decode.Packet;
import app.graphics.BitmapUtils;
import app.graphics.CenteredSprite;
import app.motion.touch.AreaView;
import app.motion.touch.Timer;

import com.peixsoft.glasscockpittosim.R;

/**
 * Gauge for simulated turn coordinator instrument.
 */

public class TurnCoordinatorGauge extends AreaView {

    public final CenteredSprite ballSprite;

    public final TurnCoordinatorState ballState = new TurnCoordinatorState();

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        canvas.translate(centerX + ballOffset, centerY);
        ballSprite.drawAt(canvas, paint, 0.0f, 0.0f);
        // The exact inverse translate returns the canvas to its previous origin without a
        // save/restore pair.
        canvas.translate(-(centerX + ballOffset), -centerY);
    }

    @Override
    public void onPacket(Packet packet) {
        if (getSimState() != null) {
            AvionicsState state = getSimState();
            ballState.turnRate = state.turnRate.clone();
            ballState.slip = state.slip.clone();
            rotation.setAngle(ballState.turnRate.getValue());
            rotationAlt.setAngle(ballState.slip.getValue());
        }
    }

    public float ballOffset;

    @Override
    public void update() {
        super.update();
        // Maps the alternate rotation to pixels at 38 per unit, e.g. 0.5 moves the ball 19 px
        // right and -1 moves it 38 px left.
        ballOffset = (getRotationAlt() * 38.0f);
    }

    public TurnCoordinatorGauge(Context context, int x, int y, int flightDataRefreshRate) {
        super(x,y, 106, 7, flightDataRefreshRate, 0.0f, 0.0f, -1.0f, 1.0f);
        moved = true;
        ballSprite = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.turncoordbola));
    }
}
