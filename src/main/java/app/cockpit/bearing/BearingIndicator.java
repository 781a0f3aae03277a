/*
 * Draws a bearing pointer panel whose needle image is prerendered. redraw copies the background
 * into the needle sprite and paints either the fail icon or the label and mode texts onto it,
 * while draw only paints that image plus the distance text each frame. onPacket stores clones of
 * the NAV, GPS and ADF states, and setSource feeds values from those clones into setters that call
 * redraw only when the failed flag, label or mode changes. Subclasses pick the side and decide
 * when setSource runs.
 */
package app.cockpit.bearing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import app.avionics.ApproachState;
import app.avionics.EngineState;
import app.avionics.NeedleState;
import app.drawing.TextStyles;
import app.telratro.decode.Packet;
import app.graphics.CenteredSprite;
import app.graphics.NumberUtils;
import app.graphics.Sprite;
import app.graphics.TextContent;
import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;

import avionics.alerts.AlertSink;

import com.peixsoft.glasscockpittosim.R;

public abstract class BearingIndicator extends TouchHandler implements AlertSink {
    public final Sprite failIcon;
    public final CenteredSprite needle;
    public final CenteredSprite background;
    public final TextContent distanceText;
    public final TextContent labelText;
    public final TextContent modeText;
    /**
     * Written only by setSource; when false, draw paints nothing at all.
     */
    public boolean visible;
    /**
     * Changed only through setFailed, which repaints the needle image when the flag flips.
     */
    public boolean failed;

    /**
     * Placeholders until the first packet replaces them with clones, so setSource reads values
     * fixed at the last packet rather than the live sim objects.
     */
    public EngineState nav1;
    public EngineState nav2;
    public ApproachState gps;

    public NeedleState adf1;
    public NeedleState adf2;

    public BearingIndicator(Context context, int x, int y, int side, int resBack) {
        super(x, y, 2, 2, null);
        moved = true;
        int textX;
        Paint.Align adjust;

        background = new CenteredSprite(context, resBack);
        // Width and height come from the background and are set before halfWidth, halfHeight and
        // height are read below to place the texts.
        setWidth(background.getWidth());
        setHeight(background.getHeight());

        needle = new CenteredSprite(background.bitmap);
        failIcon = new Sprite(context, R.drawable.failbrg);
        failIcon.centerHorizontally();
        failIcon.centerVertically();

        // side 2 places the texts on the right
        if (side == 2) {
            adjust = Paint.Align.RIGHT;
            // Texts are inset 3 px from the chosen edge, measured from the centre; a 200 px wide
            // background gives x = 97 here or -97 on the left side.
            textX = halfWidth - 3;
        }
        else {
            adjust = Paint.Align.LEFT;
            textX = -halfWidth + 3;
        }

        // Splits the height into three rows; a 150 px height gives 49, so the rows sit at 49, 98
        // and 147, or -26, 23 and 72 relative to the centre.
        int textY = (height - 3) / 3;

        // create text views
        TextPaint p = TextStyles.createPaint(adjust, 23);
        distanceText = new TextContent(textX, textY - halfHeight, p);
        labelText = new TextContent(textX, textY * 2 - halfHeight, p);
        modeText = new TextContent(textX, textY * 3 - halfHeight, p);

        // setup defaults
        distanceText.setText("");
        // Same placeholder that setLabel shows for an empty label.
        labelText.setText("NO DATA");
        modeText.setText("");

        nav1 = new EngineState();
        nav2 = new EngineState();
        gps = new ApproachState();

        adf1 = new NeedleState();
        adf2 = new NeedleState();

        // Bakes the background and the initial label into the needle image before the first draw.
        redraw();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        if (visible) {
            canvas.save();
            canvas.translate(centerX, centerY);
            // Label and mode are already baked into this image by redraw, so changing them needs
            // redraw, not just setText.
            needle.drawAt(canvas, paint, 0, 0);

            // draw labels
            if (distanceText.getText() != null && !distanceText.getText().isEmpty() && !failed) {
                distanceText.draw(canvas);
            }

            canvas.restore();
        }
    }

    /// repaints the needle image with the fail icon or the label and mode texts
    public final void redraw() {
        // Restarting from the background on every call is what erases the previous label, mode or
        // fail icon.
        needle.overlay(background.bitmap); // start again from the background image

        // draw text on top
        Canvas canvas = new Canvas(needle.bitmap);
        // Moves the origin to the image centre so the centre-relative text positions land where
        // draw expects them.
        canvas.translate(halfWidth, halfHeight);
        if (failed) {
            failIcon.draw(canvas, null);
        }
        else {
            // Label is cyan and mode white; the colours are set again on every repaint.
            labelText.setColor(Color.CYAN);
            labelText.draw(canvas);
            modeText.setColor(Color.WHITE);
            modeText.draw(canvas);
        }
    }

    @Override
    public void onPacket(Packet packet) {
        // With no sim state the previous snapshots are kept unchanged.
        if (getSimState() != null) {
            nav1 = getSimState().navOne.clone();
            nav2 = getSimState().navTwo.clone();
            gps = getSimState().gps.clone();
            adf1 = getSimState().adfOne.clone();
            adf2 = getSimState().adfTwo.clone();
        }
    }

    /// selects the needle source: 0 off, 1 NAV1, 2 NAV2, 3 GPS, 4 ADF1, 5 ADF2
    public void setSource(int source) {
        // Values outside 0 to 5 match no case and leave visibility and all texts as they were.
        switch (source) {
            case 1: {
                visible = true;
                // Each setter repaints on its own when its value changes, so one call can trigger
                // several redraws.
                setFailed(nav1.isFaulted());
                // Distance shows only when the radio is active and its DME is enabled.
                // Otherwise it is blank, which hides the distance text.
                setDistance(nav1.active && nav1.dme.enabled ? NumberUtils.formatOrDash(nav1.dme.threshold) : "");
                // When ils is true the mode is ILS whatever localizer says; otherwise localizer
                // true gives LOC1.
                setLabel(nav1.label);
                // ils always gives ILS. Otherwise localizer chooses between LOC1 and VOR1.
                setMode(!nav1.ils ? (nav1.localizer ? "LOC1" : "VOR1") : "ILS");
            }
            break;
            case 2: {
                visible = true;
                setFailed(nav2.isFaulted());
                setDistance(nav2.active && nav2.dme.enabled ? NumberUtils.formatOrDash(nav2.dme.threshold) : "");
                setFailed(nav2.isFaulted());
                setLabel(nav2.label);
                setMode(!nav2.ils ? (nav2.localizer ? "LOC2" : "VOR2") : "ILS");
            }
            break;
            case 3: {
                visible = true;
                setFailed(gps.isFaulted());
                // GPS distance is always formatted, with no active or DME check as the NAV cases
                // have.
                setDistance(NumberUtils.formatOrDash(gps.distance));
                setLabel(gps.primaryItem.data.text);
                setMode("GPS");
            }
            break;
            case 4: {
                visible = true;
                setFailed(adf1.isFaulted());
                // ADF sources have no distance, and the blank value hides the distance text.
                setDistance("");
                setLabel(adf1.label);
                setMode("ADF1");
            }
            break;
            case 5: {
                visible = true;
                setFailed(adf2.isFaulted());
                setDistance("");
                setLabel(adf2.label);
                setMode("ADF2");
            }
            break;
            case 0: {
                // Only hides the needle; texts and the failed flag are kept for the next source
                // selected.
                visible = false;
            }
            break;
        }
    }

    // value containers
    public void setDistance(String distance) {
        // Null or empty gives a blank text, which draw skips; any other value gets the unit, e.g.
        // "12.3" becomes "12.3 NM".
        if (distance != null && !distance.isEmpty()) {
            distanceText.setText(distance + " NM");
        } else {
            distanceText.setText("");
        }
    }

    public void setFailed(boolean failure) {
        // Repeated calls with the same flag on every packet cost nothing.
        if (failed != failure) {
            failed = failure;
            redraw();
        }
    }

    public void setLabel(String label) {
        // A null label is ignored and keeps the current text; an empty one shows NO DATA.
        if (label != null && !label.equals(labelText.getText())) {
            if (label.isEmpty()) {
                labelText.setText("NO DATA");
            } else {
                labelText.setText(label);
            }
            redraw();
        }
    }

    public void setMode(String mode) {
        // mode must not be null; setSource always passes a literal.
        if (!mode.equals(modeText.getText())) {
            modeText.setText(mode);
            redraw();
        }
    }

}
