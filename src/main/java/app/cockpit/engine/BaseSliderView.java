/*
 * Keeps the position, size and off-screen ARGB bitmap shared by the slider views, and controls
 * when that bitmap is rebuilt. Batches of changes are wrapped in suspend and resume. refresh
 * recreates the buffer and calls the subclass's redraw only when no suspension is open and the
 * dirty flag is set.
 */
package app.cockpit.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import app.instrument.PanelCallback;
import app.motion.touch.Painter;
import app.motion.touch.Updatable;

/**
 * Base class for slider views drawn into an off-screen bitmap buffer.
 */
public abstract class BaseSliderView
        implements PanelCallback, Painter, Updatable {

    // Dirty flag
    public boolean dirty = false;

    // Background colour
    public int background;

    // Axis position & dimensions
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;

    // Off-screen buffer
    public Bitmap buffer;
    public Canvas canvas;

    // Visibility control
    public boolean hidden;
    public int suspendCount;

    public BaseSliderView(int x, int y, int w, int h) {
        offsetX = x;
        offsetY = y;
        // Sizes below 1 are raised to 1, because Bitmap.createBitmap rejects a zero height.
        width = Math.max(1, w);
        height = Math.max(1, h);

        background = Color.BLACK;
        suspendCount = 0;
        hidden = true;
        recreateBuffer();
    }

    public void suspend() {
        suspendCount++;
    }

    public void setHidden(boolean hide) {
        if (hidden != hide) {
            hidden = hide;
            refresh();
        }
    }

    public void resume() {
        suspendCount--;
        // An unmatched resume drives the count below zero; it is pulled back to 0 and still
        // triggers a refresh.
        if (suspendCount <= 0) {
            suspendCount = 0;
            refresh();
        }
    }

    public int getHeight() {
        return this.height;
    }

    public void refresh() {
        // dirty is not cleared here, so once it is set, every unsuspended refresh rebuilds and
        // redraws.
        if ((suspendCount == 0) && dirty) {
            recreateBuffer();
            redraw();
        }
    }

    public abstract void redraw();

    public final void recreateBuffer() {
        // Recreate buffer with a 4 pixel margin
        buffer = Bitmap.createBitmap(width + 4, height,
                Bitmap.Config.ARGB_8888);
        // The bitmap is 4 pixels wider than the view. After the 2 pixel shift, view x 0 lands on
        // bitmap x 2, which leaves 2 spare pixels at each side.
        canvas = new Canvas(buffer);
        canvas.drawColor(background);

        // Shift drawing right by half the margin
        canvas.translate(2, 0);
    }

}
