/*
 * Draws text held as a char array and length at x,y with a TextPaint. setText copies a string into
 * that buffer. A null string sets the length to 0 but keeps the old chars, and draw skips an empty
 * length.
 */
package app.graphics;

import android.graphics.Canvas;
import android.text.TextPaint;

public class TextContent {
    public char[] chars;
    public int length;

    public float y;
    public float x;

    public TextPaint paint;

    public TextContent(float x, float y, TextPaint paint) {
        this.setX(x);
        this.setY(y);
        this.paint = paint;
        length = 0;
    }

    public void draw(Canvas canvas) {
        if (length > 0) {
            canvas.drawText(chars, 0, length, this.x, this.y, this.paint);
        }
    }

    public void setColor(int color) {
        if (paint != null) {
            // This changes the paint object itself, so other text sharing this paint changes color
            // too.
            paint.setColor(color);
        }
    }

    public void setPaint(TextPaint paint) {
        this.paint = paint;
    }

    public void setText(String text) {
        if (text != null) {
            length = text.length();
            chars = text.toCharArray();
        } else {
            length = 0;
        }
    }

    public void setX(float value) {
        this.x = value;
    }

    public void setY(float value) {
        this.y = value;
    }

    public String getText() {
        return String.valueOf(chars);
    }
}
