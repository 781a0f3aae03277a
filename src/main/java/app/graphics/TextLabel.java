/*
 * A text label pre-rendered into its own bitmap. render measures the text, fills a bitmap with the
 * background color and draws the text centered in it; drawing then just copies that bitmap to x,y.
 * Text, paint and color changes each call render, so the bitmap stays in step with them. The text
 * lives in the text field, not the inherited char buffer.
 */
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

public class TextLabel extends TextContent {

    public Rect bounds;
    public float baseline;
    public Bitmap bitmap;
    public int backgroundColor;
    public String text;

    @Override
    public void setPaint(TextPaint paint) {
        this.paint = paint;
        render();
    }

    @Override
    public void draw(Canvas canvas) {
        drawTo(canvas, null);
    }

    @Override
    public void setText(String value) {
        // this.text is never null here, because render replaces null with the empty string during
        // construction.
        if (!this.text.equals(value)) {
            this.text = value;
            render();
        }
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        render();
    }

    public void drawTo(Canvas canvas, Paint paint) {
        canvas.drawBitmap(bitmap, x, y, paint);
    }

    public void render() {
        if (text == null) {
            text = "";
        }

        // Width is the measured text width plus 2, and height is the text size truncated. For
        // example, size 24 gives a height of 24 px.
        bounds = new Rect(0, 0, (int)(paint.measureText(text) + 2.0f), (int)paint.getTextSize());

        // Bitmap.createBitmap rejects zero sizes, so empty text still gets at least a 1x1 bitmap.
        if (bounds.width() <= 0) {
            bounds.right = 1;
        }

        if (bounds.height() <= 0) {
            bounds.bottom = 1;
        }

        bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);

        // Alignment is switched to CENTER to draw at the bitmap's mid-x, then restored, because
        // the paint may be shared.
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.CENTER);

        float halfHeight = bounds.height() / 2.0f;
        float textOffset = paint.getTextSize() / 3.0f;
        // For example, text size 24 gives a baseline of 12 + 8 = 20.
        baseline = halfHeight + textOffset;

        canvas.drawText(text, bounds.width() / 2.0f, baseline, paint);
        paint.setTextAlign(align);
    }

    public int getTextWidth() {
       return bounds.width();
    }

    public TextLabel(float x, float y, TextPaint paint, String text, int backgroundColor) {
        super(x, y, paint);
        this.backgroundColor = backgroundColor;
        this.text = text;
        // render runs last, so backgroundColor and text are already set when the bitmap is drawn.
        render();
    }
}
