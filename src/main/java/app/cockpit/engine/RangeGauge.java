/*
 * Draws a horizontal gauge. The buffer holds the static axis: colour band bitmaps from the series,
 * segment and tick marks with optional numbers, the range labels, and a baseline at y 36. Each
 * draw overlays the title and, unless the gauge is hidden, either the histogram sprite while the
 * lower value is locked or the marker needle plus one pointer tick. update moves the needle to the
 * lower handle's angle, and setValue moves both pointers.
 */
package app.cockpit.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.alerts.IndicatorStyle;
import app.cockpit.label.StatusTextIndicator;
import app.cockpit.needle.BottomTextNeedle;
import app.cockpit.needle.BottomTick;
import app.cockpit.needle.BottomTickRed;
import app.cockpit.needle.PointerIndicator;
import app.cockpit.needle.TriStateIndicator;
import app.drawing.ChartUtils;
import app.gauge.bar.SingleBarGauge;
import app.graphics.NumberUtils;
import app.graphics.Sprite;
import app.motion.touch.Timer;

public abstract class RangeGauge extends TextAxisSlider {

    public boolean highlighted;
    public boolean upperActive;
    public final TriStateIndicator markerBar;
    public final PointerIndicator lowerSlider;
    public final PointerIndicator upperSlider;

    public Sprite histogram;

    public RangeGauge(Context ctx, int x, int y, int w, int h, String title, int displayRate) {
        super(ctx, x, y, w, h, displayRate, 1, title);

        markerBar = new BottomTextNeedle(ctx, 0, 35, null);
        lowerSlider = new BottomTick(ctx, 0, 40);
        upperSlider = new BottomTickRed(ctx, 0, 40);

        // Setting dirty enables buffer builds. While the gauge is suspended, the refresh below
        // does nothing, so the single build happens at resume.
        dirty = true;
        suspend();
        width  = w;
        refresh();

        titleLabel.centerX = w / 2.0f;
        titleLabel.updatePosition();

        // Histogram sprite shown while the lower value is locked
        int y2 = 22;
        int barHeight = 14;
        Bitmap target = ChartUtils.createCrossBitmap(w, barHeight, true);
        histogram = new Sprite(target, 0, y2);
        resume();
    }

    @Override
    public void createHandle(Context ctx, String title) {
        float xx = width  / 2.0f;
        float yy = 7.6666665f;

        // Label for current needle value
        titleLabel = new StatusTextIndicator(xx, yy, title, 20);
    }

    @Override
    public void createTickRenderer(Context ctx) {
        tickRenderer = new SingleBarGauge(ctx);
    }

    @Override
    public void draw(Canvas dst, Paint src, Timer t) {
        dst.save();
        dst.translate(offsetX, offsetY);
        dst.drawBitmap(buffer, 0, 0, src);

        // Draw text label at top
        titleLabel.draw(dst, src, t);

        // A hidden gauge shows only the buffer and the title label.
        if (!hidden) {
            // Draw histogram while locked, otherwise draw needle
            if (lowerLocked) {
                histogram.draw(dst, src);
            } else {
                // Pointer ticks need both a valid value and the highlighted flag. upperActive
                // picks the red upper tick over the lower one.
                if (valid && highlighted) {
                    if (upperActive) {
                        upperSlider.draw(dst, strokePaint, t);
                    } else {
                        lowerSlider.draw(dst, strokePaint, t);
                    }
                }
                markerBar.draw(dst, src, t);
            }
        }
        dst.restore();
    }

    @Override
    public void update() {
        super.update();

        // Update marker position from the lower value
        float yy = NumberUtils.mapRange(0, width, minValue, maxValue, lowerRange.getAngle());
        // Uses the same mapping as getValuePosition, from the minValue to maxValue range onto 0 to
        // width pixels.
        markerBar.position = yy;

        // A locked or hidden gauge shows the needle at NORMAL instead of the lower handle's band
        // style.
        if (lowerLocked || hidden) {
            markerBar.alertLevel = IndicatorStyle.NORMAL;
        } else {
            markerBar.alertLevel = normalLevel;
        }
    }

    @Override
    public synchronized void redraw() {
        Canvas dst = canvas;

        int color = (hidden) ? Color.GRAY : Color.WHITE;
        strokePaint.setColor(color);
        leftPaint.setColor(color);
        rightPaint.setColor(color);

        int clipStart = 0;
        int clipEnd   = width - 1;

        // Draw colour bands
        if (!hidden && series.bands != null) {

            for (ColorBand band : series.bands) {

                // Calculate vertical position of colour band
                float yy = 36;
                float clipHeight = tickRenderer.getBitmapHeight(band.state);
                // The band bitmap stops one pixel above the baseline; with a bitmap height of 8,
                // its top is at y 27.
                yy -= (1 + clipHeight);

                // Calculate colour band start position
                float xx = Math.max(band.low, minValue);

                // Calculate colour band width
                int clipWidth = Math.round(toPixelOffset(Math.min(band.high, maxValue) - xx));

                // Retrieve colour band bitmap
                Bitmap bitmap = tickRenderer.getBitmap(band.state, clipWidth);

                // The start is mapped against clipEnd, which is one pixel short of the width,
                // while the band width uses the full width. For example, range 0 to 100, width 200
                // and a band from 20 to 150 give a length of 80 and a width of 160 pixels.
                xx = NumberUtils.mapRange(clipStart, clipEnd, minValue, maxValue, xx);

                if (bitmap != null) {
                    dst.drawBitmap(bitmap, xx, yy, null);
                }
            }

        }

        // Draw tick marks
        int xx = 0, yy;
        if (segments > 0) {
            float segWidth = 0.0f;
            if (segments > 0) {
                // Marks fall only on interior boundaries; width 200 with 4 segments gives 10 pixel
                // lines at x 50, 100 and 150.
                segWidth =  (width) / ((float)segments);
            }
            for (int i = 1, end = segments; i < end; ++i) {
                float xxx = xx + (i * segWidth);
                yy = 36;
                dst.drawLine(xxx, yy - 10, xxx, yy, strokePaint);
            }
        }

        if (ticks > 0) {
            float tickWidth = 0.0f;
            if (ticks > 0) {
                tickWidth = (width) / ((float)ticks);
            }

            yy = 36;
            // Tick marks are 14 pixels tall. Their numbers sit at y 52 and show the rounded
            // tickValue; for example, tick 1 of 5 over 0 to 100 with textScale 1 reads 20.
            for (int i = 1, end = ticks; i < end; ++i) {
                float xxx = xx + (i * tickWidth);
                dst.drawLine(xxx, yy - 14, xxx, yy, strokePaint);

                // Draw tick text labels
                if (showTickLabels && !hidden) {
                    String text = Integer.toString(Math.round(tickValue(i)));
                    dst.drawText(text, xxx, yy + 16, tickTextPaint);
                }
            }
        }

        // Draw range text labels
        yy = 36;
        if (lowLabel != null) {
            // The left-aligned low label starts at x -2, which the 2 pixel canvas shift puts at
            // bitmap x 0. The high label right-aligns at clipEnd + 2, the last bitmap column. A
            // hidden gauge shows X for both.
            dst.drawText(hidden ? "X" : lowLabel, clipStart - 2, yy + 16, leftPaint);
        }
        if (highLabel != null) {
            dst.drawText(hidden ? "X" : highLabel, clipEnd + 2, yy + 16, rightPaint);
        }

        // Draw line at start and end
        yy = 36;

        // xx is still 0 here, so this draws the left end line; the right one is at clipEnd, and
        // the baseline joins them at y 36.
        dst.drawLine(xx, yy - 14, xx, yy, strokePaint);
        xx = clipEnd;
        dst.drawLine(xx, yy - 14, xx, yy, strokePaint);
        xx = clipStart;
        dst.drawLine(xx, yy, clipEnd, yy, strokePaint);
    }

    @Override
    public void setLabels(String valueL, String valueH) {
        // The height is raised to 58 so that text drawn at y 52 fits, and refresh is what rebuilds
        // the buffer at the new size.
        if (height < 56 + 2) { // Space for text label
            height = 56 + 2;
            refresh();
        }
        lowLabel  = valueL;
        highLabel = valueH;
        refresh();
    }

    @Override
    public void setValue(Float v) {
        super.setValue(v);

        float xx = getValuePosition();
        lowerSlider.setPosition(xx);
        // Both pointer ticks share one position, which is the full width when there is no value.
        upperSlider.setPosition(xx);
    }

}
