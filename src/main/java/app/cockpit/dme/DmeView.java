/*
 * Shows a DME readout for NAV1 or NAV2: the station label, the active frequency and the distance
 * in NM, or a fail icon instead. onPacket takes clones of both NAV states and the panel from the
 * sim state. refresh then picks the source from ModeSelector.dme and pushes the label, frequency
 * and distance. Label, frequency and fail changes rebuild the cached surface through redraw, while
 * the distance is painted live in draw on top of that surface. A PFD_DME softkey alert reruns
 * refresh with the values last received.
 */
package app.cockpit.dme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import app.config.ModeSelector;
import app.telratro.decode.Packet;
import app.graphics.CenteredSprite;
import app.graphics.NumberUtils;
import app.graphics.Sprite;
import app.graphics.TextContent;
import app.avionics.EngineState;
import app.avionics.Panel;
import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;
import app.drawing.TextStyles;
import avionics.alerts.Alert;
import avionics.alerts.Softkey;
import avionics.alerts.AlertSink;

import com.peixsoft.glasscockpittosim.R;

public class DmeView extends TouchHandler implements AlertSink {

    public final CenteredSprite backdrop;
    public final Sprite failIcon;
    public final CenteredSprite surface;
    public final TextContent frequencyText;
    public final TextContent navLabel;
    public final TextContent distanceText;
    public final TextPaint valuePaint;
    public final int labelY;
    public EngineState nav1;
    public EngineState nav2;
    public Panel navSource;
    /**
     * Mirrors isFailed of the selected NAV; while true, redraw shows the fail icon and draw skips
     * the distance.
     */
    public boolean failed;
    /**
     * Set only by refresh, so it stays false and nothing is drawn until the first packet or
     * PFD_DME alert.
     */
    public boolean visible;

    public DmeView(Context context, int sx, int sy) {
        // Starts at 2x2; the real size is set from the backdrop just below.
        super(sx, sy, 2, 2);
        moved = true;
        dragging = true;

        backdrop = new CenteredSprite(context, R.drawable.dmeback);
        setWidth(backdrop.getWidth());
        setHeight(backdrop.getHeight());
        failIcon = new Sprite(context, R.drawable.faildme);
        failIcon.centerHorizontally();
        failIcon.centerVertically();
        failIcon.shiftX(-14.0f);

        surface = new CenteredSprite(backdrop.bitmap);

        valuePaint = TextStyles.createPaint(Paint.Align.LEFT, 23.0f);
        // Four rows with baselines at rows 2, 3 and 4, relative to the center. For example, with a
        // height of 100 the baselines sit at 50, 75 and 100 minus halfHeight.
        int rowHeight = height / 4;
        labelY = 4 * rowHeight - halfHeight;
        // The distance uses the bottom row, the same baseline redraw uses for the "NM" unit.
        distanceText = new TextContent(-halfWidth + 2, labelY, valuePaint);
        frequencyText = new TextContent(-halfWidth + 2, 3 * rowHeight - halfHeight, valuePaint);
        navLabel = new TextContent(-halfWidth + 2, 2 * rowHeight - halfHeight, valuePaint);

        // initialize values with empty ones
        frequencyText.setText("---.--");
        navLabel.setText("----");
        // An empty distance makes draw skip it until setDistance supplies text.
        distanceText.setText("");

        nav1 = new EngineState();
        nav2 = new EngineState();
        navSource = new Panel();

        // failed is still false here, so the placeholder label and frequency are painted into the
        // surface.
        redraw();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        if (visible) {
            canvas.save();
            canvas.translate(centerX, centerY);
            surface.drawAt(canvas, paint, 0, 0);
            // The distance is drawn each frame over the surface, so a new distance needs no
            // redraw.
            if (distanceText.getText() != null && !distanceText.getText().isEmpty()
                    && !failed) {
                distanceText.draw(canvas);
            }
            canvas.restore();
        }
    }

    @Override
    public void onAlert(Alert alert) {
        // Only the PFD_DME softkey triggers a refresh; other alerts are ignored.
        if (alert.key == Softkey.PFD_DME) {
            refresh();
        }
    }

    public final void redraw() {

        // overlay backdrop
        surface.overlay(backdrop.bitmap);

        // overlay labels & values
        if (failed) {
            surface.overlay(failIcon.bitmap);
        } else {
            Canvas canvas = new Canvas(surface.bitmap);
            // TextContent positions are relative to the center, so the canvas origin is moved
            // there.
            canvas.translate(halfWidth, halfHeight);
            valuePaint.setTextSize(23.0f);
            navLabel.setColor(Color.CYAN);
            navLabel.draw(canvas);
            frequencyText.setColor(Color.CYAN);
            frequencyText.draw(canvas);

            // After the "NM" step valuePaint is left white at size 23, which is the style draw
            // later uses for the distance.
            valuePaint.setColor(Color.WHITE);
            valuePaint.setTextSize(20.0f);
            canvas.drawText("NM", 5.0f, labelY, valuePaint);
            valuePaint.setTextSize(23.0f);
        }
    }

    public final void refresh() {
        // A dme value of 0 hides the view, but the NAV1 branch below still updates the values.
        visible = (ModeSelector.dme != 0);

        // Only 2 selects NAV2; every other value, 0 included, selects NAV1.
        if (ModeSelector.dme == 2) {
            boolean navFailed = nav2.isFailed();
            // The surface is rebuilt only when failed flips.
            if (failed != navFailed) {
                failed = navFailed;
                redraw();
            }
            setNavLabel("NAV2");
            setFrequency(navSource.navTwo.getActiveDisplay());
            // Shows "--.-" unless the station is available and its DME is enabled.
            setDistance(nav2.active && nav2.dme.enabled
                    ? NumberUtils.formatOrDash(nav2.dme.threshold) : "--.-");

        } else {
            boolean navFailed = nav1.isFailed();
            if (failed != navFailed) {
                failed = navFailed;
                redraw();
            }
            setNavLabel("NAV1");
            setFrequency(navSource.navOne.getActiveDisplay());
            setDistance(nav1.active && nav1.dme.enabled
                    ? NumberUtils.formatOrDash(nav1.dme.threshold) : "--.-");
        }
    }

    @Override
    public void onPacket(Packet packet) {
        if (getSimState() != null) {
            // The NAV states are cloned, while the panel is kept by reference.
            nav1 = getSimState().navOne.clone();
            nav2 = getSimState().navTwo.clone();
            navSource = getSimState().panel;

            refresh();
        }
    }

    public void setDistance(String text) {
        // Null or empty text falls back to "--.-"; no redraw is needed because draw paints it
        // live.
        if (text != null && !text.isEmpty()) {
            distanceText.setText(text);
        } else {
            distanceText.setText("--.-");
        }
    }

    public void setFrequency(String text) {
        // Null is ignored and the old frequency stays; the text is set before redraw so the new
        // value is painted.
        if (text != null && !text.equals(frequencyText.getText())) {
            frequencyText.setText(text);
            redraw();
        }
    }

    public void setNavLabel(String text) {
        // text must not be null, since equals is called on it; only literals are passed here.
        if (!text.equals(navLabel.getText())) {
            navLabel.setText(text);
            redraw();
        }
    }
}
