package autopilot.modes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import app.alerts.IndicatorState;
import app.drawing.TextStyles;
import app.motion.touch.Timer;

/**
 * Depicts an autopilot mode label on a solid background, with a normal and an inverse colour
 * pair for each indicator state.
 */
public class ModeBadge {
    public Bitmap whiteBitmap;
    public Bitmap redBitmap;
    public Bitmap inverseRedBitmap;
    public Bitmap greenBitmap;
    public Bitmap inverseGreenBitmap;
    public Bitmap yellowBitmap;
    public Bitmap inverseYellowBitmap;

    public IndicatorState state;
    public boolean active;

    public final TextPaint labelPaint = TextStyles.createPaint(Paint.Align.CENTER, 26f);

    /**
     * Prepares the bitmaps with the given text and the different color combinations; the state
     * starts as NORMAL.
     *
     * @param width  The width of the badge.
     * @param text   The text that shows in the badge.
     */
    public ModeBadge(int width, String text) {
        // Every bitmap is 22 px high and rendered once here, so changing the text needs a new
        // badge. Green and yellow put coloured text on black, while red fills the background
        // instead. Each inverse bitmap swaps text and background.
        whiteBitmap = renderBitmap(width, 22, Color.WHITE, Color.BLACK, text);
        greenBitmap = renderBitmap(width, 22, Color.GREEN, Color.BLACK, text);
        inverseGreenBitmap = renderBitmap(width, 22, Color.BLACK, Color.GREEN, text);
        yellowBitmap = renderBitmap(width, 22, Color.YELLOW, Color.BLACK, text);
        inverseYellowBitmap = renderBitmap(width, 22, Color.BLACK, Color.YELLOW, text);
        redBitmap = renderBitmap(width, 22, Color.WHITE, Color.RED, text);
        inverseRedBitmap = renderBitmap(width, 22, Color.RED, Color.WHITE, text);
        state = IndicatorState.NORMAL;
    }

    /**
     * x and y are the bitmap's left and top. ARMED uses the white bitmap in both branches, so
     * it never inverts.
     */
    public void draw(Canvas canvas, Paint paint, Timer timer, int x, int y) {
        // Inverse colours while active and toggled.
        if (active && timer.delayTimer.output) {
            switch (state) {
                case ARMED -> {
                    canvas.drawBitmap(whiteBitmap, x, y, paint);
                }
                case NORMAL -> {
                    canvas.drawBitmap(inverseGreenBitmap, x, y, paint);
                }
                case CAUTION -> {
                    canvas.drawBitmap(inverseYellowBitmap, x, y, paint);
                }
                case WARNING -> {
                    canvas.drawBitmap(inverseRedBitmap, x, y, paint);
                }
            }
        } else {
            switch (state) {
                case ARMED -> {
                    canvas.drawBitmap(whiteBitmap, x, y, paint);
                }
                case NORMAL -> {
                    canvas.drawBitmap(greenBitmap, x, y, paint);
                }
                case CAUTION -> {
                    canvas.drawBitmap(yellowBitmap, x, y, paint);
                }
                case WARNING -> {
                    canvas.drawBitmap(redBitmap, x, y, paint);
                }
            }
        }
    }

    public final Bitmap renderBitmap(int width,int height, int color, int background, String s) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        // This changes the shared labelPaint, which the constructor leaves red. Copy the paint
        // before giving it another colour elsewhere.
        labelPaint.setColor(color);
        // With the fixed height of 22 the baseline is at y = 11 + 8.67 = 19.67, horizontally
        // centred by the paint's CENTER alignment.
        canvas.drawText(s, width / 2f, height / 2f + 8.666667f, labelPaint);
        return bitmap;
    }
}
