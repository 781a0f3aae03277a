/*
 * Stacks slider items in a box with a prebuilt black background and a white line on its right
 * edge. Items are appended with addWidgetInBlock, and activeOffset and availableHeight report how
 * much vertical room remains below them. Each packet passes the current sim state to every item
 * through onFrame. Updates and config (as onEvent) go to every item, while alerts go only to items
 * that are AlertSinks. Items draw clipped to the area inside the border.
 */
package app.cockpit.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.telratro.decode.Packet;
import app.avionics.AvionicsState;
import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;
import app.settings.AircraftConfig;
import avionics.alerts.Alert;
import avionics.alerts.AlertSink;

import java.util.ArrayList;

public class GaugeBox extends TouchHandler implements AlertSink {

    /* item list */
    public final ArrayList<BaseSliderView> items;
    public final Paint borderPaint;
    public final int displayRate;
    public final Context context;
    public int backgroundColor = Color.BLACK;
    public Bitmap background;
    public int activeCount;
    public Rect clipRect;

    public GaugeBox(Context context, int w, int h, int displayRate) {
        // The origin is the box center and the size is w x h.
        super(w / 2, h / 2, w, h);
        this.context = context;
        this.displayRate = displayRate;
        activeCount = 0;

        // create item list
        items = new ArrayList<>();
        // Reserves room for six items; more can still be added.
        items.ensureCapacity(6);

        // border pen
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(1.0f);
        borderPaint.setStyle(Paint.Style.STROKE);

        // create background
        if (width > 0 && height > 0) {
            // The background is built only when both sizes are positive; otherwise it and clipRect
            // stay null.
            background = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Marked opaque, since it is filled with a solid color.
            background.setHasAlpha(false);
            Canvas cs = new Canvas(background);
            cs.drawColor(backgroundColor);
            // The border is a single line in the rightmost column.
            cs.drawLine(width - 1, 0, width - 1, height, borderPaint);

            // clip area inside the border
            clipRect = new Rect(0, 0, width - 2, height - 1);
        }
    }

    /**
     * Adds an item at the bottom of the stack and counts it as active.
     */
    public void addWidgetInBlock(BaseSliderView item) {
        items.add(item);
        activeCount++;
    }

    /**
     * Vertical offset of first free pixel
     **/
    public int activeOffset() {
        // With the last active item at offsetY 40 and height 30 this returns 70; with no active
        // items it returns 0. The last active item is taken to be at index activeCount - 1.
        int yOffset = 0;
        if (activeCount > 0) {
            yOffset = items.get(activeCount - 1).offsetY;
        }

        int yHeight = 0;
        if (activeCount > 0) {
            yHeight = items.get(activeCount - 1).getHeight();
        }
        return yOffset + yHeight;
    }

    /**
     * Free height available for adding more sliders
     **/
    public int availableHeight() {
        // For a height of 200 and an offset of 70 this gives 130; it goes negative if the items
        // run past the bottom.
        return height - activeOffset();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        canvas.save();
        // The background is drawn before clipping, so the border stays visible.
        canvas.drawBitmap(background, 0, 0, paint);
        canvas.clipRect(clipRect);
        for (BaseSliderView item : items) {
            item.draw(canvas, paint, timer);
        }
        canvas.restore();
    }

    @Override
    public void onPacket(Packet packet) {

        AvionicsState aircraft = getSimState();

        // With no sim state the items keep their previous values.
        if (aircraft != null) {
            for (BaseSliderView item : items) {
                item.onFrame(aircraft);
            }
        }
    }

    @Override
    public void update() {
        super.update();
        for (BaseSliderView item : items) {
            item.update();
        }
    }

    @Override
    public void onAlert(Alert alert) {
        for (BaseSliderView item : items) {
            // Items that do not implement AlertSink are skipped.
            if (item instanceof AlertSink)
                ((AlertSink) item).onAlert(alert);
        }
    }

    @Override
    public void onConfig(AircraftConfig simData) {
        for (BaseSliderView item : items) {
            item.onEvent(simData);
        }
    }
}
