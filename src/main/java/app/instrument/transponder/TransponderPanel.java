/*
 * Draws a 182x24 transponder display that shows the code and the mode label, a dashed entry view
 * while digits are typed, or a failure bitmap. setDisplayCode renders the code onto five mode
 * backgrounds, but only when the code changes, and updateBackground then picks which one is shown.
 * onPacket feeds in the simulator's failure flag and code, and it leaves the code alone while the
 * shared TransponderCode is mid-entry. update runs the ident countdown and random reply-icon
 * blinks, and onAlert passes the mode and ident keys on to the listener.
 */
package app.instrument.transponder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import app.config.ModeSelector;
import app.drawing.ChartUtils;
import app.drawing.TextStyles;
import app.telratro.decode.Packet;
import app.graphics.CenteredSprite;
import app.graphics.Sprite;
import app.motion.touch.TouchHandler;
import app.motion.touch.Timer;
import avionics.alerts.Alert;
import avionics.alerts.AlertSink;

import com.peixsoft.glasscockpittosim.R;

public class TransponderPanel extends TouchHandler implements AlertSink, Refreshable {

    /**
     * Clean source bitmap; every mode background is overlaid from it before its text is drawn, so
     * old digits never remain.
     */
    public final CenteredSprite backdrop;
    public final Sprite indicatorIcon;
    public final CenteredSprite failBitmap;

    public final CenteredSprite stbyBackground, altBackground, gndBackground,
            onBackground, idntBackground, entryBackground;

    /**
     * updateBackground points this at one of the five mode sprites; refresh copies it into
     * entryBackground.
     */
    public CenteredSprite activeBackground;

    public final Paint borderPaint;
    public final int labelX, codeX, textBaseline;
    public final TransponderCode entry;

    /**
     * Starts at -1 so the constructor's setDisplayCode call renders, unless the code passed is
     * itself -1.
     */
    public int displayedCode = -1;

    public final TextPaint textPaint;
    public final Rect textBounds;

    /**
     * Sets the blink odds (one in blinkRate per update), the blink length (a quarter) and the
     * ident period (five times), e.g. 40 gives 10-tick blinks and a 200-tick ident.
     */
    public final int blinkRate;

    public boolean failed;
    /**
     * timeoutTicks is the ident countdown, separate from entry.timeoutTicks; while it is positive,
     * updateBackground forces idntBackground.
     */
    public int blinkTicks, timeoutTicks;

    public TransponderPanel(Context ctx, int x, int y, int blinkRate, TransponderCode entry) {
        // The size matches the 182x24 failBitmap.
        super(x, y, 182, 24);

        // With moved and dragging set, PanelGroup hides this panel while the sim data is paused
        // or hasBusPower(0) is false.
        this.moved = true;
        this.dragging = true;

        this.blinkRate = blinkRate;
        this.entry = entry;
        this.entry.digitListeners.add(this);

        textBaseline = 20;
        codeX = 54;
        labelX = 112;

        backdrop = new CenteredSprite(ctx, R.drawable.xpdrback);

        failBitmap = new CenteredSprite(ChartUtils.createLabeledBitmap(182, 24, true, "XPDR FAIL"));

        // Active is the last one mandated by status changes and stuff
        activeBackground = new CenteredSprite(ctx, R.drawable.xpdrback);
        entryBackground = new CenteredSprite(ctx, R.drawable.xpdrback);

        // Specific icon to indicate reply mode
        indicatorIcon = new Sprite(ctx, R.drawable.xpdrr);
        indicatorIcon.centerHorizontally();
        indicatorIcon.centerVertically();
        indicatorIcon.shiftX(77);

        altBackground = new CenteredSprite(backdrop.bitmap);
        onBackground = new CenteredSprite(backdrop.bitmap);
        gndBackground = new CenteredSprite(backdrop.bitmap);
        stbyBackground = new CenteredSprite(backdrop.bitmap);
        idntBackground = new CenteredSprite(backdrop.bitmap);

        textPaint = TextStyles.createPaint(Paint.Align.LEFT, 23);
        textBounds = new Rect();

        // Measuring a full four-digit string sizes the box that refresh paints behind the code
        // area.
        textPaint.getTextBounds("0000", 0, 4, textBounds);
        // need to offset vertically to fit within xpdrback.png
        textBounds.offsetTo(codeX, 3);
        textBounds.bottom += 2;

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // FILL_AND_STROKE makes refresh paint a solid green block over textBounds, not just an
        // outline.
        borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        borderPaint.setStrokeWidth(1);
        borderPaint.setColor(Color.GREEN);

        // Draw the initial code over the mode backgrounds
        setDisplayCode(ModeSelector.xpdrVfrCode);
    }

    @Override
    public void draw(Canvas canvas, Paint clearPaint, Timer timer) {
        canvas.save();
        // Sprites are centered, so drawing at 0,0 after this translation places them on the panel.
        canvas.translate(centerX, centerY);

        // Failure wins over both the entry view and the mode view.
        if (failed) {
            failBitmap.drawAt(canvas, clearPaint, 0, 0);
        } else {
            if (entry.isEntering()) {
                entryBackground.drawAt(canvas, clearPaint, 0, 0);

                // Typed digits are joined as a number, so leading zeros drop: digits 0,7 with
                // cursor 2 show "7-", and cursor 0 shows just "-".
                String content = "-";
                switch (entry.cursor) {
                    case 1:
                        content = entry.digits[0] + "-";
                        break;
                    case 2:
                        content = (10 * entry.digits[0] + entry.digits[1]) + "-";
                        break;
                    case 3:
                        content = (100 * entry.digits[0] + (10 * entry.digits[1]) + entry.digits[2]) + "-";
                        break;
                }

                // 91 and 12 are half the panel's width and height, so this turns the bitmap
                // position codeX, textBaseline into coordinates relative to the center.
                canvas.drawText(content, codeX - 91, textBaseline - 12, textPaint);
            } else {
                activeBackground.drawAt(canvas, clearPaint, 0, 0);
                // Show the reply symbol while a blink is running
                if (blinkTicks > 0) {
                    indicatorIcon.draw(canvas, clearPaint);
                }
            }
        }

        // Undoes the translation so later drawing on the shared canvas is not shifted.
        canvas.restore();
    }

    @Override
    public void onPacket(Packet p) {
        // Before any simulator state exists, the panel keeps its last failure flag and code.
        if (getSimState() != null) {
            failed = getSimState().transponder.isFailed();
            if (cooldownElapsed()) {
                // Skipping this during entry keeps a partly typed code from being replaced by the
                // simulator's code.
                if (!entry.isEntering()) {
                    setDisplayCode(getSimState().transponder.code);
                }
            }
        }
    }

    @Override
    public void refresh() {
        // Copies the current mode background and paints the green block over the code area; the
        // black color is then used for the entry text in draw.
        entryBackground.overlay(activeBackground.bitmap).drawRect(textBounds, borderPaint);
        textPaint.setColor(Color.BLACK);
    }

    @Override
    public void update() {
        super.update();

        if (timeoutTicks > 0) {
            timeoutTicks--;
            if (timeoutTicks == 0) {
                // restore normal background once the ident period is over
                updateBackground();
            }
        }
        if (blinkTicks > 0) {
            blinkTicks--;
        }

        // In mode 1 no new blinks start, though one already running still counts down.
        if (ModeSelector.xpdrMode != 1) {
            // figure out if we need to trigger a new blink
            if ((int) (Math.random() * blinkRate) == 0 && blinkTicks == 0) {
                blinkTicks = (int) (blinkRate * 0.25f);
            }
        }
    }

    @Override
    public void onAlert(Alert alert) {
        // XPDR_IDENT sends IDENT and starts the ident period; the four mode keys send the mode and
        // refresh the background
        switch (alert.key) {
            case XPDR_STBY:
            case XPDR_ON:
            case XPDR_ALT:
            case XPDR_GND:
                if (listener != null) {
                    listener.setXpdrMode(ModeSelector.xpdrMode);
                }
                updateBackground();
                break;
            case XPDR_IDENT:
                if (listener != null) {
                    listener.setXpdrIdent();
                }
                // In mode 1 IDENT is still sent, but no ident period starts, so the background
                // stays STBY.
                if (ModeSelector.xpdrMode != 1) {
                    timeoutTicks = blinkRate * 5;
                }
                updateBackground();
                break;
        }
    }

    /**
     * Stores the code and, when it changed, redraws it onto every mode background.
     */
    public void setDisplayCode(int n) {

        // This is written before the unchanged-code return, so entry.code matches the shown code
        // even when nothing is redrawn.
        entry.code = n;
        if (n != displayedCode) {
            displayedCode = n;
        } else {
            return;
        }

        // codeString reads the entry.code set above, so that assignment must come first.
        final String intCode = entry.codeString();

        // STBY is drawn in white; the paint is then switched to green for the other four modes.
        textPaint.setColor(Color.WHITE);

        Canvas stbyCanvas = stbyBackground.overlay(backdrop.bitmap);
        stbyCanvas.drawText(intCode, codeX, textBaseline, textPaint);
        stbyCanvas.drawText("STBY", labelX, textBaseline, textPaint);
        textPaint.setColor(Color.GREEN);

        Canvas altCanvas = altBackground.overlay(backdrop.bitmap);
        altCanvas.drawText(intCode, codeX, textBaseline, textPaint);
        altCanvas.drawText("ALT", labelX, textBaseline, textPaint);

        Canvas onCanvas = onBackground.overlay(backdrop.bitmap);
        onCanvas.drawText(intCode, codeX, textBaseline, textPaint);
        onCanvas.drawText("ON", labelX, textBaseline, textPaint);

        Canvas gndCanvas = gndBackground.overlay(backdrop.bitmap);
        gndCanvas.drawText(intCode, codeX, textBaseline, textPaint);
        gndCanvas.drawText("GND", labelX, textBaseline, textPaint);

        Canvas idntCanvas = idntBackground.overlay(backdrop.bitmap);
        idntCanvas.drawText(intCode, codeX, textBaseline, textPaint);
        idntCanvas.drawText("IDNT", labelX, textBaseline, textPaint);

        // update references
        updateBackground();
    }

    /**
     * Modes 0 and 1 both use STBY; any mode outside 0–4 leaves activeBackground unchanged.
     */
    public final void updateBackground() {
        // The ident period overrides the mode until update counts it down to zero and calls this
        // again.
        if (timeoutTicks > 0) {
            // force display ident while timer is active
            activeBackground = idntBackground;
            return;
        }

        switch (ModeSelector.xpdrMode) {
            case 0:
            case 1:
                activeBackground = stbyBackground;
                break;
            case 2:
                activeBackground = onBackground;
                break;
            case 3:
                activeBackground = altBackground;
                break;
            case 4:
                activeBackground = gndBackground;
                break;
        }
    }

}
