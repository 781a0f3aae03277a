/*
 * Groups a WaitStatusWidget and an AutoConnIcon in one frame whose origin is this handler's
 * center. Touches are shifted into that frame, drawing translates the canvas there, and packets
 * drive both children.
 */
package app.instrument.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.telratro.decode.PanelOptions;
import app.telratro.decode.Packet;
import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;

@SuppressWarnings("ALL")
public class InstrumentPanel extends TouchHandler {
    public final WaitStatusWidget waitWidget;
    public final AutoConnIcon autoConnIcon;
    public PanelOptions displayState;

    public InstrumentPanel(Context context, int x, int y, int alpha, float scale, PanelOptions displayState) {
        super(x, y, 120, 110);
        this.displayState = displayState;
        waitWidget = new WaitStatusWidget(context, 0, 0, alpha, scale);
        // The icon sits 2 px right of the wait widget's unscaled bitmap width.
        autoConnIcon = new AutoConnIcon(context, waitWidget.width + 2, 0, alpha, scale);
        this.consumed = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A copy is moved so the caller's event keeps its coordinates; both children see the copy,
        // but only the wait widget's answer is returned.
        MotionEvent buffer = MotionEvent.obtain(event);
        buffer.setLocation(event.getX() - centerX, event.getY() - centerY);
        autoConnIcon.onTouchEvent(buffer);
        boolean handled = waitWidget.onTouchEvent(buffer);
        buffer.recycle();
        return handled;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        // The group is hidden only when disconnected with dirtyFlag set.
        if (displayState.connected || !displayState.dirtyFlag) {
            canvas.save();
            canvas.translate(centerX, centerY);
            autoConnIcon.draw(canvas, paint, timer);
            waitWidget.draw(canvas, paint, timer);
            canvas.restore();
        }
    }

    @Override
    public void onPacket(Packet packet) {
        waitWidget.onPacket(packet);
        autoConnIcon.visible = packet.active;
    }
}
