/*
 * Draws two text labels on either side of an icon, all centered on y=0. The whole group is shifted
 * 124 px left. setTexts places each label half the icon width plus 7 px from the icon's edge. For
 * example, a 20 px icon spans -10 to 10, the primary label ends at -27 and the secondary starts at
 * 27.
 */
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

public class TextLabelPair {
    public final TextLabel primary;
    public final TextLabel secondary;
    public final Bitmap icon;
    public final int iconOffsetX;
    public final int iconOffsetY;

    public void draw(Canvas canvas, Paint paint) {
        canvas.save();
        // This fixed shift is undone by the restore below.
        canvas.translate(-124, 0);
        primary.drawTo(canvas, paint);
        secondary.drawTo(canvas, paint);
        canvas.drawBitmap(icon, iconOffsetX, iconOffsetY, paint);
        canvas.restore();
    }

    public void setTexts(String text1, String text2) {
        primary.setText(text1);
        secondary.setText(text2);

        primary.setX(-(primary.getTextWidth() + 7 + icon.getWidth()));

        secondary.setX(icon.getWidth() + 7);
    }

    public TextLabelPair(int x, int y, float textSize, Bitmap iconBitmap, TextPaint textPaint, int backgroundColor) {
        this.icon = iconBitmap;
        this.primary = new TextLabel(x, y, textPaint, "", backgroundColor);
        this.secondary = new TextLabel(x, y, textPaint, "", backgroundColor);

        this.iconOffsetX = -icon.getWidth() / 2;
        this.iconOffsetY = -icon.getHeight() / 2;

        // Replaces the constructor's y with minus half the label height. That height depends only
        // on text size, so it stays valid after later setText calls.
        primary.y = -(primary.bounds.height() / 2.0f);
        secondary.y = -(secondary.bounds.height() / 2.0f);
    }
}
