/*
 * A panel group drawn and touched at a fixed offset, clipped to its own size. draw shifts the
 * canvas by offsetX and offsetY, clips to a rectangle centred on that origin, then lets PanelGroup
 * draw. dispatchTouch subtracts the same offset from a copy of each event, so children see the
 * same coordinates in drawing and touch. The constructor fills an opaque dark gray background
 * image covering the whole view.
 */
package app.cockpit.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import app.drawing.TextStyles;
import app.telratro.decode.SimController;
import app.graphics.CenteredSprite;
import app.graphics.Sprite;
import app.motion.touch.Timer;
import app.overlay.PanelGroup;

public abstract class OffsetView extends PanelGroup {
    final public int offsetX;
    final public int offsetY;
    final public int padding;
    final public Rect clipRect;


    public OffsetView(Context context, int offsetX, int offsetY, int width, int height, SimController source, int padding) {
        super(context, width, height, source, TextStyles.colorDarkGray);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.padding = padding;

        // Centred on the offset origin; a 300 by 200 view gives (-150, -100, 150, 100).
        clipRect = new Rect(-width / 2, -height / 2, width / 2, height / 2);

        displayState.ipReceived = true;
        displayState.broadcastEnabled = false;

        // solid background filling the whole view
        Sprite b = new CenteredSprite(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        new Canvas(b.bitmap).drawColor(TextStyles.colorDarkGray);
        background = b;
        b.setUseAlpha(false);

    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.clipRect(clipRect);
        super.draw(canvas, paint, timer);
        // Pairs with save so the offset and clip do not leak into later drawing.
        canvas.restore();
    }

    // touches are translated to the offset
    @Override
    public boolean dispatchTouch(MotionEvent ev) {
        // A copy is changed so the caller's event stays as it was; the copy is recycled after
        // dispatch, so children must not keep it.
        MotionEvent offsetEvent = MotionEvent.obtain(ev);
        offsetEvent.setLocation(ev.getX() - offsetX, ev.getY() - offsetY);
        boolean handled = super.dispatchTouch(offsetEvent);
        offsetEvent.recycle();
        return handled;
    }

}
