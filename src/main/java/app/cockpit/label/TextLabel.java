/*
 * Draws a fixed-size label from prebuilt sprites. The base and highlight stroked bitmaps are
 * backgrounds with swapped colours. redrawText copies each background into its blink twin and
 * writes the text in the opposite colour. draw shows a blink twin chosen from the blinking flags
 * and the shared delay timer. Blinks are counted on each true-to-false change of the timer until
 * blinkLimit is reached; the label then either stops blinking or holds the highlight.
 */
package app.cockpit.label;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import app.drawing.ChartUtils;
import app.drawing.TextStyles;
import app.graphics.CenteredSprite;
import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;

/**
 * Base class for glass instrument label buttons
 *
 * - Draws labels from pre-buffered label bitmaps
 * - A blinking label
 */
public abstract class TextLabel extends TouchHandler {
    // Common properties
    public final int normalColor;
    public final int highlightColor;
    public final float strokeWidth;
    public final TextPaint textPaint;

    // Text
    public final float baseline;
    public float textX;
    public String text;
    public final Rect bounds;

    // Normal and highlight bitmaps
    public CenteredSprite baseBitmap;
    public CenteredSprite highlightBitmap;

    // Blinking text
    public final CenteredSprite blinkBaseBitmap;
    public final CenteredSprite blinkHighlightBitmap;
    /**
     * The last timer output seen, so that only changes are counted, however many frames pass per
     * timer phase.
     */
    public boolean lastState;
    public boolean blinking;
    public boolean stopAfterBlink;
    public int blinkCount;
    /**
     * The constructor sets -1, which means blink without limit.
     */
    public int blinkLimit;

    // External
    public CenteredSprite textBitmap;

    public TextLabel(int x, int y, int w, int h, String text, float textSize, int normalColor, int highlightColor, float strokeWidth) {
        super(x, y, w, h);
        this.normalColor = normalColor;
        this.highlightColor = highlightColor;
        this.strokeWidth = strokeWidth;
        this.text = text;
        this.blinkLimit = -1;
        // The bounds are centred on the origin because draw translates to the label centre before
        // clipping.
        this.bounds = new Rect(-halfWidth, -halfHeight, halfWidth, halfHeight);
        this.textPaint = TextStyles.createPaintWithColor(Paint.Align.CENTER, textSize, highlightColor);
        this.baseBitmap = new CenteredSprite(ChartUtils.createStrokedBitmap(width, height, normalColor, highlightColor, strokeWidth));
        this.highlightBitmap = new CenteredSprite(ChartUtils.createStrokedBitmap(width, height, highlightColor, normalColor, strokeWidth));

        this.blinkBaseBitmap = new CenteredSprite(ChartUtils.createStrokedBitmap(width, height, normalColor, highlightColor, strokeWidth));
        this.blinkHighlightBitmap = new CenteredSprite(ChartUtils.createStrokedBitmap(width, height, highlightColor, normalColor, strokeWidth));
        this.textBitmap = new CenteredSprite(Bitmap.createBitmap(baseBitmap.bitmap));
        this.textBitmap.overlay(ChartUtils.createCrossBitmap(w, h, true));
        // For example, a height of 22 and a text size of 20 put the baseline at 11 + 6.67 = 17.67.
        this.baseline = halfHeight + textSize / 3;

        // textPaint is centre-aligned, so the text is centred horizontally.
        this.textX = halfWidth;
        this.redrawText(text);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer processTimer) {
        canvas.save();
        canvas.translate(centerX, centerY);
        canvas.clipRect(bounds);
        CenteredSprite bitmap;
        if (blinking) {
            // For example, with blinkLimit 3 the label blinks until the timer has fallen from true
            // to false three times.
            if (blinkLimit < 0 || blinkCount < blinkLimit) {
                bitmap = processTimer.delayTimer.output ? blinkHighlightBitmap : blinkBaseBitmap;
                bitmap.drawAt(canvas, paint, 0, 0);
                if (processTimer.delayTimer.output != lastState) {
                    if (!processTimer.delayTimer.output) blinkCount++;
                    lastState = processTimer.delayTimer.output;
                }
            } else if (stopAfterBlink) {
                blinkBaseBitmap.drawAt(canvas, paint, 0, 0);
                setBlinking(false);
            } else {
                // Without stopAfterBlink, the highlight stays on after the limit until blinking is
                // turned off.
                bitmap = blinkHighlightBitmap;
                bitmap.drawAt(canvas, paint, 0, 0);
            }
        } else {
            bitmap = blinkBaseBitmap;
            bitmap.drawAt(canvas, paint, 0, 0);
        }
        canvas.restore();
    }

    /**
     * Each call restarts the count, even when blinking was already on, but lastState is kept.
     */
    public void setBlinking(boolean blinking) {
        this.blinking = blinking;
        this.blinkCount = 0;
    }

    public void setText(String text) {
        // Unchanged text skips the repaint.
        if (!text.equals(this.text)) {
            this.text = text;
            redrawText(text);
        }
    }

    public void redrawText(String text) {
        // A null text leaves the blink bitmaps as they were.
        if (text != null) {
            final Canvas canvas = new Canvas(blinkBaseBitmap.bitmap);
            // Copying the background first wipes any earlier text before the new text is drawn.
            canvas.drawBitmap(baseBitmap.bitmap, 0, 0, null);
            textPaint.setColor(highlightColor);
            canvas.drawText(text, textX, baseline, textPaint);

            final Canvas canvas2 = new Canvas(blinkHighlightBitmap.bitmap);
            canvas2.drawBitmap(highlightBitmap.bitmap, 0, 0, null);
            textPaint.setColor(normalColor);
            canvas2.drawText(text, textX, baseline, textPaint);
        }
    }
}
