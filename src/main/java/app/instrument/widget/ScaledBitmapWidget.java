/*
 * Base for widgets that draw one bitmap at their position, scaled by a fixed factor and faded by
 * their own alpha paint, only while visible is true. Bounds come from the unscaled bitmap size,
 * and subclasses decide visibility.
 */
package app.instrument.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.graphics.BitmapUtils;
import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;

@SuppressWarnings("FieldCanBeLocal")
public abstract class ScaledBitmapWidget extends TouchHandler {
    public boolean visible;
    public float scale;
    /**
     * Holds the alpha; draw uses this paint and ignores the one passed in.
     */
    public final Paint paint = new Paint();
    public final Bitmap bitmap;

    public ScaledBitmapWidget(Context context, int x, int y, int resourceId, int alpha, float scale) {
        // The size stays zero until the bitmap is loaded a few lines below.
        super(x, y, 0, 0);
        this.paint.setAlpha(alpha);
        this.bitmap = BitmapUtils.loadBitmap(context, resourceId);
        this.setWidth(bitmap.getWidth());
        this.setHeight(bitmap.getHeight());
        this.scale = scale;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        if (visible) {
            canvas.save();
            canvas.scale(scale, scale);
            // The canvas is scaled, so the position is divided back: with scale 2 and centerX 100 the
            // bitmap lands at 50, which is 100 on screen.
            canvas.drawBitmap(bitmap, centerX / scale, centerY / scale, this.paint);
            canvas.restore();
        }
    }
}
