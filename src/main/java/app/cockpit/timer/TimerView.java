/*
 * Shows a stopwatch readout with a fixed "TIMER" label. Each update advances the Stopwatch and
 * repaints the value bitmap only when the total seconds change while the timer is not READY. draw
 * shows both the label and value bitmaps only when the timer is not READY. The value is white
 * while the timer runs and cyan when it is STOPPED. Packets are ignored; timing comes only from
 * update.
 */
package app.cockpit.timer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextPaint;

import app.telratro.decode.Packet;
import app.graphics.CenteredSprite;
import app.avionics.Stopwatch;
import app.motion.touch.Timer;
import app.drawing.TextStyles;
import app.cockpit.label.BufferedLabel;

public class TimerView extends BufferedLabel {

    /* time display */
    public final CenteredSprite display;
    public final TextPaint smallPaint;
    public final TextPaint largePaint;
    public final int margin;
    public final int labelY;
    public final int valueX;
    public final int valueY;


    /* model data */
    public final Stopwatch timerModel;

    /* cached data to skip redundant redraws */
    public int lastSeconds = -1;

    public TimerView(Context context, int x, int y, int displayRate) {
        super(context, x, y, 182, 24, displayRate, null);
        dragging = true;
        timerModel = new Stopwatch();
        // The value text has its own transparent bitmap, so clearing it never erases the label.
        display = new CenteredSprite(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));

        smallPaint = TextStyles.createPaint(Paint.Align.LEFT, 20.0F);
        largePaint = TextStyles.createPaint(Paint.Align.LEFT, 23.0F);

        // compute text layout
        margin = 4;
        labelY = height - 5;
        // For the 182-pixel width the value starts at x 100.
        valueX = width - 82;
        valueY = height - 4;

        // draw static content
        Canvas cs = new Canvas(bitmap.bitmap);
        // The static label is drawn once into bitmap and is never cleared afterwards.
        cs.drawText("TIMER", margin, labelY, smallPaint);
    }

    @Override
    public void draw(Canvas cs, Paint paint, Timer timer) {
        // A READY timer hides the whole view, label included.
        if (timerModel.state != Stopwatch.TimerState.READY) {
            cs.save();
            cs.translate(centerX, centerY);
            bitmap.drawAt(cs, paint, 0, 0);
            display.drawAt(cs, paint, 0, 0);
            cs.restore();
        }
    }

    @Override
    public void onPacket(Packet packet) {
    }

    @Override
    public void update() {

        // advance clock
        timerModel.update();

        // redraw only when the displayed second changes
        int newSeconds = 3600 * timerModel.clock.hourOfDay + 60 * timerModel.clock.minutes + timerModel.clock.seconds;
        // For example, 1 h 2 min 3 s gives 3723. Because lastSeconds starts at -1, the first
        // update that is not READY always repaints.
        if (newSeconds != lastSeconds && timerModel.state != Stopwatch.TimerState.READY) {
            lastSeconds = newSeconds;
            updateText();
        }
    }

    /**
     * Synchronized on the view; it repaints the value bitmap from scratch.
     */
    public final synchronized void updateText() {
        Canvas ds = new Canvas(display.bitmap);
        // Clearing first stops the old digits from showing through the new ones.
        ds.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // a stopped timer is shown in cyan
        if (timerModel.state != Stopwatch.TimerState.STOPPED) {
            largePaint.setColor(Color.WHITE);
        } else {
            largePaint.setColor(Color.CYAN);
        }
        ds.drawText(timerModel.clock.secondaryText.toString(), valueX, valueY, largePaint);

    }
}
