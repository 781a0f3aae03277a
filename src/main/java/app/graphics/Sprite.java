/*
 * A bitmap drawn at an offset from a given position, also usable as a Painter. Constructors copy
 * the source into a mutable ARGB_8888 bitmap, scale it when either scale differs from 1, and keep
 * a Canvas onto it. Every draw method ends in drawAt, which adds the offset to the position.
 * Turning off useAlpha makes the bitmap replace destination pixels instead of blending with them.
 */
package app.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Xfermode;

import app.motion.touch.Painter;
import app.motion.touch.Timer;

public class Sprite implements Painter {

    public final Bitmap bitmap;
    /**
     * Canvas bound to this sprite's own bitmap, for drawing into its pixels.
     */
    public final Canvas canvas;

    public float offsetY;
    /**
     * Holds the paint's transfer mode during drawAt so it can be put back.
     */
    public Xfermode savedMode;
    public boolean useAlpha = true;

    public float offsetX;

    // Constructors
    public Sprite(Bitmap bitmap) {
        this(bitmap, 0, 0, 1, 1);
    }

    public Sprite(Bitmap bitmap, float offsetX) {
        // Centers vertically. For example, a 30 px tall bitmap gets offsetY -15.
        this(bitmap, offsetX, -bitmap.getHeight() / 2f, 1, 1);
    }

    public Sprite(Bitmap bitmap, float offsetX, float offsetY) {
        this(bitmap, offsetX, offsetY, 1, 1);
    }

    public Sprite(Bitmap srcBitmap, float offsetX, float offsetY, float scaleX, float scaleY) {
        Bitmap source = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.offsetX = offsetX;
        this.offsetY = offsetY;

        // Scaled sizes are truncated. For example, width 101 at scale 0.5 becomes 50.
        this.bitmap = scaleX != 1 || scaleY != 1 ?
                Bitmap.createScaledBitmap(source, (int) (source.getWidth() * scaleX), (int) (source.getHeight() * scaleY), true) :
                source;

        this.canvas = new Canvas(this.bitmap);
    }

    public Sprite(Context context, int resourceId) {
        this(BitmapUtils.loadBitmap(context, resourceId));
    }

    // Painter implementation
    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        this.drawAt(canvas, paint, 0, 0);
    }

    // Core methods
    public Canvas overlay(Bitmap overlayBitmap) {
        // Draws the overlay at the top-left corner of the sprite's bitmap, changing its pixels,
        // and returns a new Canvas onto that bitmap.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(overlayBitmap, 0, 0, null);
        return canvas;
    }

    public void shiftX(float deltaX) {
        offsetX += deltaX;
    }

    public void shiftY(float deltaY) {
        offsetY += deltaY;
    }

    // Dimensions
    public int getHeight() {
        return bitmap.getHeight();
    }

    public float getHalfHeight() {
        return bitmap.getHeight() / 2f;
    }

    public float getHalfWidth() {
        return bitmap.getWidth() / 2f;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    // Drawing
    public void draw(Canvas canvas, Paint paint) {
        this.drawAt(canvas, paint, 0, 0);
    }

    public void drawAt(Canvas canvas, Paint paint, float x, float y) {
        // The transfer-mode swap happens only when a paint is given; with null, only the hasAlpha
        // flag from setUseAlpha applies.
        if (paint != null) {
            savedMode = paint.getXfermode();

            // When useAlpha is false, the bitmap is drawn in SRC mode, which replaces
            // destination pixels, alpha included. The paint's own mode is put back afterwards.
            if (!useAlpha) {
                paint.setXfermode(BitmapUtils.srcXfermode);
            }

            canvas.drawBitmap(bitmap, offsetX + x, offsetY + y, paint);

            if (!useAlpha) {
                paint.setXfermode(savedMode);
            }
        } else {
            canvas.drawBitmap(bitmap, offsetX + x, offsetY + y, paint);
        }
    }

    // Positioning & properties
    public void centerHorizontally() {
        // For example, a width of 40 gives offsetX -20.
        offsetX = -bitmap.getWidth() / 2f;
    }

    public void centerVertically() {
        offsetY = -bitmap.getHeight() / 2f;
    }

    public void setUseAlpha(boolean useAlpha) {
        this.useAlpha = useAlpha;
        // setHasAlpha(false) makes Android treat the pixels as opaque, so their alpha is ignored
        // when drawn.
        bitmap.setHasAlpha(useAlpha);
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }
}
