package app.cockpit.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextPaint;

import app.config.ModeSelector;
import app.telratro.decode.Packet;
import app.graphics.CenteredSprite;
import app.avionics.Clocks;
import app.motion.touch.Timer;
import app.drawing.TextStyles;
import avionics.alerts.Alert;
import avionics.alerts.AlertSink;
import app.cockpit.label.BufferedLabel;

/**
 * Clock display that shows local or UTC time depending on
 * ModeSelector.clockUnits
 */
public class ClockView extends BufferedLabel implements AlertSink {

    /**
     * Model
     **/
    public final ClockModel model;

    /**
     * Styles
     **/
    public final TextPaint valuePaint;
    public final TextPaint labelPaint;

    /**
     * ViewModes
     **/
    public final CenteredSprite surface;
    public final CenteredSprite utcSurface;
    public final CenteredSprite lclSurface;

    /**
     * Coordinates
     **/
    public final int labelX;
    public final int labelY;
    public final int valueX;
    public final int valueY;

    public ClockView(Context context, int x, int y, int displayRate) {
        // Fixed 140 x 24 box.
        super(context, x, y, 140, 24, displayRate, null);
        dragging = true;
        model = new ClockModel();

        surface = new CenteredSprite(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        // Each mode gets its own copy of the base bitmap carrying its label. updateDisplay points
        // bitmap at one of them.
        lclSurface = new CenteredSprite(Bitmap.createBitmap(bitmap.bitmap));
        utcSurface = new CenteredSprite(Bitmap.createBitmap(bitmap.bitmap));

        labelPaint = TextStyles.createPaint(Paint.Align.LEFT, 20.0F);
        valuePaint = TextStyles.createPaint(Paint.Align.LEFT, 23.0F);

        // compute text layout
        labelX = 4;
        labelY = height - 5;
        // The value starts at 140 - 82 = 58.
        valueX = width - 82;
        valueY = height - 4;

        // draw fixed part in separate bitmaps for each mode
        new Canvas(lclSurface.bitmap).drawText("LCL", labelX, labelY, labelPaint);
        new Canvas(utcSurface.bitmap).drawText("UTC", labelX, labelY, labelPaint);

        // This also picks the LCL or UTC label bitmap, so bitmap matches the mode from the
        // first frame.
        updateDisplay();
    }

    @Override
    public void draw(Canvas cs, Paint paint, Timer timer) {

        cs.save();
        cs.translate(centerX, centerY);

        Clocks clocks = model.state;
        // Only the clock of the displayed mode counts as a fault.
        boolean fault = clocks.isUtc()
                ? clocks.utcClock.hasFault()
                : clocks.localClock.hasFault();
        if (fault) {
            bitmap.drawAt(cs, paint, 0, 0);
            // On a fault the red cross bitmap is drawn instead of the value text.
            crossBitmap.drawAt(cs, paint, 0, 0);
        } else {
            bitmap.drawAt(cs, paint, 0, 0);
            surface.drawAt(cs, paint, 0, 0);
        }

        cs.restore();

    }

    // refresh the clocks from the current aircraft state
    @Override
    public void onPacket(Packet packet) {
        if (getSimState() != null) {
            // update values
            model.state = getSimState().clocks.clone();
            updateDisplay();
        }
    }

    @Override
    public void onAlert(Alert alert) {

        // the clock mode keys require a redraw
        switch (alert.key) {
            case CLOCK_H24:
            case CLOCK_H12:
            case CLOCK_UTC:
                updateDisplay();
                break;
        }
    }

    // update clock text painted on display surface
    public final void updateDisplay() {

        Canvas ds = new Canvas(surface.bitmap);
        ds.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The mode is read from the global selector on every repaint. A mode change therefore
        // appears on the next packet or alert.
        model.state.setMode(ModeSelector.clockUnits);

        int dOffset = 0;
        if (model.state.isUtc()) {
            bitmap = utcSurface;
        } else {
            bitmap = lclSurface;
            // In mode 1 the time starts at 58 - 21 = 37, leaving room for AM/PM at 140 - 23 = 117.
            if (model.state.mode == 1)
                dOffset = -21;  // shift left to make room for AM/PM
        }

        // current clock text
        ds.drawText(model.state.isUtc() ? model.state.utcClock.displayText.toString()
                : model.state.localClock.displayText.toString(), valueX + dOffset, valueY, valuePaint);

        // draw AM/PM indicator
        if (model.state.mode == 1) {
            // Hours 12 to 23 show PM and 0 to 11 show AM.
            ds.drawText(model.state.localClock.hourOfDay > 11 ? "PM" : "AM",
                    width - 23, valueY, labelPaint);
        }
    }

}
