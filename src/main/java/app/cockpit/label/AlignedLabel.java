/*
 * Draws a short text label that is anchored horizontally by its Paint alignment. The constructor
 * fixes the alignment and text size, then setText computes the box, the cross bitmap and
 * drawX/drawY. draw uses those cached values only for the prebuilt bitmap; for live text it
 * re-measures and recomputes the box from centerX and centerY on every call.
 */
package app.cockpit.label;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.alerts.IndicatorStyle;
import app.drawing.ChartUtils;
import app.drawing.TextStyles;
import app.motion.touch.Timer;

/**
 * A text indicator anchored at centerX by its alignment (LEFT starts there, RIGHT ends there) and
 * centred vertically on centerY. Owners change text every frame, so draw renders it live in the
 * colours of style; a WARNING label alternates its colours with the blink timer. When usePrebuilt
 * is set, the cross bitmap is drawn instead.
 */
public class AlignedLabel extends TextIndicator {
    public float centerX;
    public final Paint.Align align;
    public final Paint backgroundPaint;

    public AlignedLabel(float x, float y, String text, float textSize, Paint.Align align) {
        this.centerX = x;
        this.centerY = y;
        this.text = text;
        this.textSize = textSize;
        this.align = align;
        // The paint carries the alignment, so drawText treats its x as the left end, right end or
        // centre of the text.
        this.textPaint = TextStyles.createPaint(align, textSize);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setStyle(Paint.Style.FILL);

        this.style = IndicatorStyle.NORMAL;
        // setText must run here: it creates the bounds, the cross bitmap and drawX/drawY, and the
        // prebuilt branch of draw needs all of them.
        setText();
    }

    /**
     * Lays the current text out again at centerX: call it after moving the label. The cross bitmap
     * takes the size of the text, 4 px wider than it.
     */
    public void setText() {
        this.textWidth = textPaint.measureText(text);
        // The box is the text size tall and 4 px wider than the text. For example, text measuring
        // 40 px at textSize 20 gives a 44 by 20 box.
        this.bounds = new Rect(0, 0, (int) (textWidth + 4), (int) textSize);
        this.prebuiltBitmap = ChartUtils.createCrossBitmap(bounds.width(), bounds.height(), false);
        this.drawX = alignedLeft(bounds.width());
        // This centres the box on centerY: a 20 px box at centerY 100 gives drawY 90.
        this.drawY = centerY - bounds.height() / 2f;
    }

    /** Left edge of a box w wide anchored at centerX by the alignment. */
    public final float alignedLeft(float w) {
        if (align == Paint.Align.LEFT) {
            return centerX;
        } else if (align == Paint.Align.RIGHT) {
            return centerX - w;
        }
        // Any alignment other than LEFT or RIGHT centres the box. For w 44 at centerX 100, CENTER
        // gives 78, RIGHT gives 56 and LEFT gives 100.
        return centerX - w / 2f;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer processTimer) {
        if (usePrebuilt) {
            // drawX and drawY come from the last setText call, so if centerX or centerY changed
            // without a new setText, the bitmap still lands at the old place.
            canvas.drawBitmap(prebuiltBitmap, drawX, drawY, paint);
            return;
        }

        // The text is measured on every draw, since owners assign text directly.
        textWidth = textPaint.measureText(text);
        float w = textWidth + 4;
        float left = alignedLeft(w);

        // Only WARNING swaps colours. The swap follows the timer's delayTimer output, so the label
        // blinks with that timer's cycle.
        boolean inverted = style == IndicatorStyle.WARNING && processTimer.delayTimer.output;
        backgroundPaint.setColor(inverted ? style.textColor : style.backgroundColor);
        canvas.drawRect(left, centerY - textSize / 2f, left + w, centerY + textSize / 2f, backgroundPaint);

        // The paint's alignment anchors the text at centerX, 2 px inside the box at either end.
        float textX = align == Paint.Align.LEFT ? centerX + 2 : (align == Paint.Align.RIGHT ? centerX - 2 : centerX);
        textPaint.setColor(inverted ? style.backgroundColor : style.textColor);
        // The baseline sits a third of the text size below centerY, which lowers the glyphs into
        // the box instead of drawing them above the centre line.
        canvas.drawText(text, textX, centerY + textSize / 3, textPaint);
    }
}
