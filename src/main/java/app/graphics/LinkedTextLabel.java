/*
 * A text label with a second label drawn directly to its right, using a copy of the paint with the
 * text size changed by heightOffset. The second label's x is kept at this label's x plus its
 * rendered width, and its y is shifted so both texts share one baseline. render, setX, setY and
 * setText each re-run that layout.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

public class LinkedTextLabel extends TextLabel {

    public final TextLabel secondary;

    public LinkedTextLabel(float x, float y, TextPaint paint, String text, String secondaryText, float heightOffset, int backgroundColor) {
        super(x, y, paint, text, backgroundColor);

        TextPaint secondaryPaint = new TextPaint(paint);
        // Copying the paint lets the size change leave the caller's paint untouched.
        secondaryPaint.setTextSize(paint.getTextSize() + heightOffset);

        secondary = new TextLabel(x + getTextWidth(), y, secondaryPaint, secondaryText, backgroundColor);
        layoutVertical();
    }

    @Override
    public void render() {
        super.render();
        layoutHorizontal();
        layoutVertical();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, x, y, null);
        secondary.drawTo(canvas, null);
    }

    @Override
    public void drawTo(Canvas canvas, Paint paint) {
        canvas.drawBitmap(bitmap, x, y, paint);
        secondary.drawTo(canvas, paint);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        layoutHorizontal();
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        layoutVertical();
    }

    @Override
    public void setText(String value) {
        if (!this.text.equals(value)) {
            this.text = value;
            render();
        }
        layoutHorizontal();
    }

    public final void layoutHorizontal() {
        // The TextLabel constructor calls the overridden render before secondary is assigned, so
        // these layout methods must tolerate null.
        if (secondary != null) {
            secondary.setX(x + getTextWidth());
        }
    }

    public final void layoutVertical() {
        if (secondary != null) {
            // For example, a baseline of 20 here and 14 in secondary moves secondary down 6 px so
            // the texts line up.
            secondary.setY(y + (baseline - secondary.baseline));
        }
    }
}
