/*
 * Shows the distance and course to the current navigation target, plus a direct-to or active-leg
 * label, all read from the Autopilot model's approachState. onPacket does the work: it writes the
 * label texts and the failed flag. draw then paints those texts around the view center and reads
 * approachState again to pick which leg label to show. The formatted course is cached in the
 * static HeadingCache fields, which every instance of this view shares.
 */
package gps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import app.avionics.ApproachState;
import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;
import avionics.autopilot.Autopilot;
import app.telratro.decode.Packet;
import app.graphics.BitmapUtils;
import app.graphics.CenteredSprite;
import app.graphics.LinkedTextLabel;
import app.graphics.NumberUtils;
import app.graphics.TextLabel;
import app.graphics.TextLabelPair;
import app.drawing.TextStyles;

import com.peixsoft.glasscockpittosim.R;

import java.util.Locale;

public class GpsStatusView extends TouchHandler {
    public final CenteredSprite background;

    public final LinkedTextLabel distanceView;
    public final LinkedTextLabel bearingView;

    public final TextLabel timeField;

    public final TextLabelPair activeLegView;
    public final TextLabelPair dtoView;

    public final Autopilot model;

    /**
     * Copied from approachState.isFailed() at the end of each onPacket and false until the first
     * packet; draw uses it to hide the leg labels.
     */
    public boolean failed;

    public GpsStatusView(Context context, int displayWidth, int displayHeight, Autopilot model) {
        super(displayWidth, displayHeight, 497, 28);
        moved = true;
        this.model = model;
        background = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.navstatusback));
        TextPaint pinkPaint = TextStyles.createPaintWithColor(Paint.Align.CENTER, 26f, Color.MAGENTA);
        TextPaint blackPaint = TextStyles.createPaintWithColor(Paint.Align.CENTER, 26f, Color.BLACK);
        // Distance and bearing start with dash placeholders until onPacket supplies values.
        distanceView = new LinkedTextLabel(73, -13, pinkPaint, "--.-", "NM", -3, Color.BLACK);
        bearingView = new LinkedTextLabel(185, -13, pinkPaint, "---", "°", -3, Color.BLACK);
        timeField = new TextLabel(-124, -13, blackPaint, null, Color.WHITE);
        // dtoView and activeLegView share the same position, which works because draw paints at
        // most one of them.
        dtoView = new TextLabelPair(-124, 0, 7f, BitmapUtils.loadBitmap(context, R.drawable.gpsdto), pinkPaint, Color.BLACK);
        activeLegView = new TextLabelPair(-124, 0, 7f, BitmapUtils.loadBitmap(context, R.drawable.gpsactleg), pinkPaint, Color.BLACK);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        canvas.save();
        canvas.translate(centerX, centerY);
        background.drawAt(canvas, paint, 0, 0);
        // Each LinkedTextLabel is drawn as its value bitmap at its own offset and then its unit
        // label (secondary), all relative to the center set by the translate above.
        canvas.drawBitmap(distanceView.bitmap, distanceView.x, distanceView.y, paint);
        distanceView.secondary.drawTo(canvas, paint);
        canvas.drawBitmap(bearingView.bitmap, bearingView.x, bearingView.y, paint);
        bearingView.secondary.drawTo(canvas, paint);
        // onPacket sets failed only when navigation has failed, so the leg labels show only when it
        // has not.
        if (!failed) {
            ApproachState navState = model.approachState;
            if (navState != null) {
                // armed takes precedence over active: when both are set, only the direct-to label
                // is drawn.
                if (navState.armed) {
                    dtoView.draw(canvas, paint);
                } else if (navState.active) {
                    activeLegView.draw(canvas, paint);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public void update() {
        super.update();
    }

    @Override
    public void onPacket(Packet payload) {
        ApproachState navState = model.approachState;
        // Dashes appear when there is no approach state, when it is neither active, armed nor
        // guided, or when it reports failure; guided on its own is enough to show numbers.
        if (navState == null || (!navState.active && !navState.armed && !navState.guided) || navState.isFailed()) {
            distanceView.setText("--.-");
            bearingView.setText("---");
        } else {
            distanceView.setText(NumberUtils.formatOrDash(navState.distance));
            // The bearing is rounded to whole degrees before it is normalized; for example, 7.4
            // rounds to 7, which the %03d format below pads to "007".
            int courseDeg = NumberUtils.normalizeDegrees(Math.round(navState.bearing));
            // Reformat only when the displayed course changes
            if (courseDeg != HeadingCache.lastValue) {
                // HeadingCache is static, so two views showing different courses overwrite each
                // other's cached text and both reformat on each packet.
                HeadingCache.lastValue = courseDeg;
                HeadingCache.lastText = String.format(Locale.US, "%03d", courseDeg);
            }
            bearingView.setText(HeadingCache.lastText);
        }
        // Leg texts change only for a non-failed state, so after a failure they keep their last
        // good values; the direct-to view gets only the primary item's text, and the active-leg
        // view gets both items.
        if (navState != null && !navState.isFailed()) {
            dtoView.setTexts(null, navState.primaryItem.data.text);
            activeLegView.setTexts(navState.secondaryItem.data.text, navState.primaryItem.data.text);
        }
        // Set last, so the next draw sees this packet's failure state.
        failed = navState != null && navState.isFailed();

    }

}
