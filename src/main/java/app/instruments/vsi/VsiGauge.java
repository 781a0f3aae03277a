/*
 * Renders a vertical speed tape whose tick marks and thousand labels are painted once per range
 * into a private bitmap. A value box scrolls along the tape with the current reading, and a
 * selected-speed bug with a cyan label appears while vertical speed hold is active. onPacket()
 * pulls the reading, failure flag, hold state and selected value from the sim state. update()
 * recomputes scroll and text each frame. setRange() rebuilds scale, scroll limits and tape, and
 * onConfig() calls it for configured maxima between 1 and 9998.
 */
package app.instruments.vsi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import app.drawing.ChartUtils;
import app.drawing.TextStyles;
import app.telratro.decode.Packet;
import app.graphics.BitmapUtils;
import app.graphics.NumberUtils;
import app.graphics.Sprite;
import app.graphics.TextLabel;
import app.motion.touch.PointerView;
import app.motion.touch.Timer;
import app.settings.AircraftConfig;

import com.peixsoft.glasscockpittosim.R;

/**
 * Gauge for displaying the virtual VSI and its value on top.
 */

public class VsiGauge extends PointerView {

    public final Sprite backSprite;

    public Sprite tapeSprite;

    public final Sprite failSprite;

    public final Sprite labelSprite;

    public final Sprite bugSprite;

    public float bugOffset = 0.0f;

    public float labelY = 0.0f;

    public float scrollY = 0.0f;

    public float scrollMin = 0.0f;

    public float scrollMax = 0.0f;

    public float scale = 0.0f;

    public boolean bugVisible = false;

    public final Rect clipRect;

    public int range = 2200;

    public final TextLabel valueLabel;

    public final TextPaint rightPaint;

    public String text = "";

    public final int textX;

    public final Context context;

    public boolean failed = false;

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {

        // Everything below is drawn relative to the gauge center, and the matching restore undoes
        // that translate.
        canvas.save();
        canvas.translate(centerX, centerY);

        // A failed reading replaces the whole display with the failure sprite, so tape, bug and
        // value box are hidden.
        if (failed) {
            failSprite.draw(canvas, paint);
        } else {
            tapeSprite.draw(canvas, paint);
            if (bugVisible) {
                labelSprite.draw(canvas, paint);
                valueLabel.draw(canvas);
                canvas.save();
                // Keeps the bug inside the rectangle inset one pixel from -width..width and
                // -height..height around the center.
                canvas.clipRect(clipRect);
                bugSprite.drawAt(canvas, paint, 0.0f, bugOffset);
                canvas.restore();
            }
            backSprite.drawAt(canvas, paint, 0.0f, scrollY);
            canvas.drawText(text, textX, labelY, rightPaint);
        }
        canvas.restore();
    }

    public VsiGauge(Context context, int x, int y, int flightDataRefreshRate) {
        // The value limits are ±9999, the same bounds that update() treats as out of range.
        super(x, y, 316, 316, flightDataRefreshRate, -9999.0f, 9999.0f);
        moved = true;

        this.context = context;

        failSprite = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.failvsi));
        failSprite.centerVertically();

        backSprite = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.vsibackvalue));
        backSprite.centerVertically();

        // Right-aligned text ends two pixels inside the value box's right edge.
        textX = backSprite.getWidth() - 2;

        bugSprite = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.bugvsi));
        bugSprite.centerVertically();
        bugSprite.offsetX = 2.0f;

        labelSprite = new Sprite(ChartUtils.createBlackFrameBitmap(56, 27, 1.0f));
        // Places the selected-speed frame just above the top of the gauge area.
        labelSprite.offsetY = -height - labelSprite.getHeight();

        clipRect = new Rect(-width + 1, -height + 1, width - 1, height - 1);

        rightPaint = TextStyles.createPaint(Paint.Align.RIGHT, 23.0f);

        valueLabel = new TextLabel(2.0f, labelSprite.offsetY + 3.0f, TextStyles.createPaintWithColor(Paint.Align.CENTER, 20.0f, Color.CYAN),
                "----", Color.BLACK);

        // Must run after context and backSprite are set, because setRange() reads both.
        setRange(range);
    }

    @Override
    public void update() {
        super.update();
        updateScroll();
        // Ties the text baseline to the value box so the number scrolls with it.
        labelY = scrollY + 7.6666666667f;
        // Beyond ±9999 shows "----", magnitudes of 100 or more show the value rounded by
        // roundToStep to a step of 50, and smaller readings show nothing, e.g. 60 gives "".
        text = (getRotation() > 9999.0f || getRotation() < -9999.0f) ? "----" :
                ((getRotation() >= 100.0f || getRotation() <= -100.0f) ? Integer.toString(NumberUtils.roundToStep(getRotation(), 50)) : "");
    }

    public final void updateScroll() {
        // Negated because screen y grows downward, so a climb moves the box up. With range 2200
        // the scale is about 0.0714, and 1000 ft/min gives -71.4 before clamping.
        scrollY = NumberUtils.clampFloat(scrollMin, scrollMax, -getRotation() * scale);
    }

    @Override
    public void onPacket(Packet packet) {

        if (getSimState() != null) {

            float value = getSimState().verticalSpeed.value;
            rotation.setAngle(value);

            failed = getSimState().verticalSpeed.isFailed();
            bugVisible = getSimState().settings.verticalSpeedHoldActive;

            int bugValue = (int) getSimState().settings.selectedVerticalSpeed;
            valueLabel.setText(bugValue == 0 ? " 0" : Integer.toString(bugValue));
            // Labels from -99 to 999 are shifted right to 12 px, and longer or more negative
            // labels start at 2 px.
            valueLabel.setX((bugValue < 1000) && (bugValue > -100) ? 12.0f : 2.0f);

            // The selected value is clamped to ±range before scaling, so with range 2200 a
            // selection of 3000 pins the bug at -157 px.
            bugOffset = scale * NumberUtils.clampInt(-range, range, -bugValue);
        }
    }

    public final void setRange(int range) {

        this.range = range;
        // The full range maps to 157 px from center, e.g. range 1000 gives 0.157 px per unit.
        scale = 157.0f / range;

        // These limits stop the value box 157 px from center less half its height.
        scrollMax = (range * scale) - backSprite.getHalfHeight() + 1.0f;
        scrollMin = (-range * scale) + backSprite.getHalfHeight();

        Bitmap background = BitmapUtils.loadBitmap(context, R.drawable.vsibacktape);
        TextPaint paint = TextStyles.createPaint(Paint.Align.LEFT, 23.0f);
        paint.setStrokeWidth(1.8f);

        // A mutable copy is needed to paint ticks onto it, and every call builds a fresh tape
        // bitmap.
        tapeSprite = new Sprite(background.copy(Bitmap.Config.ARGB_8888, true));
        tapeSprite.centerVertically();
        Canvas canvas = new Canvas(tapeSprite.bitmap);

        final float x0 = 2.0f;
        final float x1 = 17.0f;
        final float x2 = 12.0f;
        final float x3 = 23.0f;
        final float y0 = tapeSprite.getHalfHeight();

        float y = 500 * scale;
        // Steps in multiples of 500 while the mark stays within 157 px. With range 2200, marks
        // fall at 35.7, 71.4 (labelled "1"), 107.0, 142.7 (labelled "2"), and 2500 at 178.4 ends
        // the loop.
        for (int i = 500; y < 157.0f; i += 500, y = i * scale) {
            // Thousand marks get the longer line to x1 and a label, and other marks get a short
            // line to x2, mirrored above and below center.
            if (i % 1000 == 0) {
                float y1 = y0 - y;
                canvas.drawLine(x0, y1, x1, y1, paint);
                float y2 = y0 + y;
                canvas.drawLine(x0, y2, x1, y2, paint);
                canvas.drawText(Integer.toString(i / 1000), x3, y1 + 7.6666666667f, paint);
                canvas.drawText(Integer.toString(i / 1000), x3, y2 + 7.6666666667f, paint);
            } else if (i % 500 == 0) {
                float y1 = y0 - y;
                canvas.drawLine(x0, y1, x2, y1, paint);
                float y2 = y0 + y;
                canvas.drawLine(x0, y2, x2, y2, paint);
            }
        }

        // Re-clamps the current scroll position to the new limits.
        updateScroll();
    }

    @Override
    public void onConfig(AircraftConfig preferences) {
        if (preferences.vsiGaugeMax != null) {
            int range = preferences.vsiGaugeMax;
            // Values of zero or less, and 9999 or more, are ignored, so the current range stays.
            if (range > 0 && range < 9999) {
                setRange(range);
            }
        }
    }
}
