/*
 * A lamp-style text indicator centred on (x, y). setText renders one bitmap per colour scheme,
 * plus a cross bitmap, all sized to the text width plus 4 by textSize. updatePosition derives the
 * top-left draw corner from the centre. draw picks the prebuilt bitmap or a style bitmap, with
 * WARNING following the blink timer. The constructor must create textPaint before setText, which
 * measures and paints with it, and updatePosition reads activeBitmap, so it works only after
 * setText.
 */
package app.cockpit.label;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.alerts.IndicatorStyle;
import app.drawing.ChartUtils;
import app.drawing.TextStyles;
import app.motion.touch.Timer;

public class StatusTextIndicator extends TextIndicator {
    public float centerX;

    public StatusTextIndicator(float x, float y, String text, float textSize) {
        // centerX is declared here, and centerY comes from TextIndicator.
        this.centerX = x;
        this.centerY = y;
        this.textSize = textSize;
        this.textPaint = TextStyles.createPaint(Paint.Align.CENTER, textSize);

        this.style = IndicatorStyle.NORMAL;

        setText(text);
        updatePosition();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer processTimer) {
        Bitmap toDraw;
        if (usePrebuilt) {
            toDraw = prebuiltBitmap;
        } else {
            // NORMAL is active, CAUTION is warn and WARNING alternates. Other styles draw nothing,
            // so normalBitmap is never drawn here.
            switch (style) {
                case NORMAL:
                    toDraw = activeBitmap;
                    break;
                case CAUTION:
                    toDraw = warnBitmap;
                    break;
                case WARNING:
                    // The bitmap flips between normal and inverted red as the shared delay timer
                    // toggles.
                    toDraw = processTimer.delayTimer.output ? alertInvertedBitmap : alertBitmap;
                    break;
                default:
                    return;
            }
        }

        canvas.drawBitmap(toDraw, drawX, drawY, paint);
    }

    public void setText(String text) {
        this.text = text;
        this.textWidth = textPaint.measureText(text);
        // For example, a text 40.3 px wide at size 16 gives a 44 by 16 box after the int casts.
        this.bounds = new Rect(0, 0, (int) (textWidth + 4), (int) textSize);
        normalBitmap = createLabelBitmap(bounds, Color.GRAY, Color.BLACK);
        activeBitmap = createLabelBitmap(bounds, Color.WHITE, Color.BLACK);
        warnBitmap = createLabelBitmap(bounds, Color.BLACK, Color.YELLOW);
        alertBitmap = createLabelBitmap(bounds, Color.WHITE, Color.RED);
        alertInvertedBitmap = createLabelBitmap(bounds, Color.RED, Color.WHITE);
        prebuiltBitmap = ChartUtils.createCrossBitmap(bounds.width(), bounds.height(), false);
        updatePosition();
    }

    public final Bitmap createLabelBitmap(Rect bounds, int foreground, int background) {
        Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.drawColor(background);
        // This leaves textPaint holding the last foreground colour used.
        textPaint.setColor(foreground);
        // The baseline is the box middle plus a third of the text size, which roughly centres the
        // glyphs vertically. For example, at size 16 it is 8 + 5.33 = 13.33.
        c.drawText(text, bounds.width() / 2f, bounds.height() / 2f + textSize / 3, textPaint);
        return bitmap;
    }

    public final void updatePosition() {
        // All bitmaps share bounds, so activeBitmap's size stands for all of them. For example, a
        // centre of 100 and a width of 44 give a drawX of 78.
        this.drawX = centerX - activeBitmap.getWidth() / 2f;
        this.drawY = centerY - activeBitmap.getHeight() / 2f;
    }
}
