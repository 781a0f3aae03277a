/*
 * A label with three texts. A fixed primary text is painted left-aligned once into the base and
 * highlight bitmaps. A changeable right text is drawn right-aligned at the right edge. The main
 * text is right-aligned so it ends just left of the right text. setRightText repaints only when
 * the value changes: redrawBitmaps overdraws the previous right text in the background colour,
 * paints the new one, and then rebuilds TextLabel's blink bitmaps so draw shows the result.
 */
package app.cockpit.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import app.drawing.ChartUtils;
import app.drawing.TextStyles;
import app.graphics.CenteredSprite;

public abstract class DualTextLabel extends TextLabel {
    public final TextPaint rightPaint;
    public String primaryText;
    public String rightText;
    public String lastRightText;

    public DualTextLabel(Context context, int x, int y, int w, int h, String text, float leftSize, String primaryText, String rightText, float rightSize, int normalColor, int highlightColor, float strokeWidth) {
        super(x, y, w, h, null, leftSize, normalColor, highlightColor, strokeWidth);
        this.moved = true;
        this.primaryText = primaryText;
        this.rightText = rightText;
        this.lastRightText = rightText;

        textPaint.setTextAlign(Paint.Align.RIGHT);
        rightPaint = TextStyles.createPaintWithColor(Paint.Align.LEFT, rightSize, highlightColor);

        textBitmap = new CenteredSprite(Bitmap.createBitmap(baseBitmap.bitmap));
        textBitmap.overlay(ChartUtils.createLabeledBitmap(w, h, true, primaryText));

        // For example, with a right text 30 px wide, rtextWidth is 33 and textX is width - 36, so
        // on an 88-px label the main text ends at x 52.
        float rtextWidth = rightPaint.measureText(this.rightText)+3;
        textX = width-(rtextWidth+3);

        final Canvas canvas = new Canvas(baseBitmap.bitmap);
        rightPaint.setColor(highlightColor);
        rightPaint.setTextAlign(Paint.Align.LEFT);

        // The primary text is drawn in the opposite colour on each bitmap: highlight on base and
        // normal on highlight.
        canvas.drawText(this.primaryText, 3, baseline, rightPaint);

        final Canvas canvas2 = new Canvas(highlightBitmap.bitmap);
        rightPaint.setColor(normalColor);
        canvas2.drawText(this.primaryText, 3, baseline, rightPaint);

        rightPaint.setTextAlign(Paint.Align.RIGHT);

        redrawBitmaps();

        // The superclass was given a null text, so any non-null text differs here and gets stored
        // and rendered.
        if (!text.equals(this.text)) {
            this.text = text;
            redrawText(text);
        }
    }

    public final void redrawBitmaps() {
        // Erase the previous right text, then draw the current one
        final Canvas canvas = new Canvas(baseBitmap.bitmap);
        // The alignment and colour are set again because the constructor and earlier calls leave
        // rightPaint in other states.
        rightPaint.setTextAlign(Paint.Align.RIGHT);
        rightPaint.setColor(normalColor);

        canvas.drawText(lastRightText, width-3, baseline, rightPaint);
        rightPaint.setColor(highlightColor);
        canvas.drawText(rightText, width-3, baseline, rightPaint);
        final Canvas canvas2 = new Canvas(highlightBitmap.bitmap);
        rightPaint.setColor(highlightColor);
        canvas2.drawText(lastRightText, width-3, baseline, rightPaint);
        rightPaint.setColor(normalColor);
        canvas2.drawText(rightText, width-3, baseline, rightPaint);

        // This rebuilds the blink bitmaps from the updated backgrounds; without it, draw would
        // keep showing the old right text.
        redrawText(text);
    }

    public void setRightText(String text) {
        // lastRightText is updated only after redrawBitmaps, which needs the old value to erase
        // it.
        if(!text.equals(lastRightText)) {
            rightText = text;
            redrawBitmaps();
            lastRightText = rightText;
        }
    }
}
