/*
 * Turns the shared Autopilot state into a row of coloured mode badges and a target readout with a
 * trend arrow. update runs while holding the Autopilot object's lock and sets each badge's state,
 * its flashing flag and the readout text. draw then paints the badges, readout and arrow at
 * ModeConfig positions, using the same Autopilot checks that update uses, so it paints only the
 * badges that update prepared. Badges are built once in the constructor and looked up by mode, and
 * a mode with no entry is skipped. draw reads the Autopilot without taking the lock.
 */
package autopilot.modes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import app.graphics.BitmapUtils;
import app.graphics.LinkedTextLabel;
import app.motion.touch.Painter;
import app.motion.touch.Timer;
import app.motion.touch.Updatable;
import app.alerts.IndicatorState;
import avionics.autopilot.Autopilot;
import avionics.autopilot.Autopilot.AutopilotMode;

import com.peixsoft.glasscockpittosim.R;

import java.util.HashMap;

/**
 * A group of mode badges and a readout that get drawn according to the current autopilot
 * state.
 */
public class AutopilotModePanel implements Updatable, Painter {

    /**
     * One badge per mode, including an empty-text badge for nul. Modes that share text, such as
     * the two GPS, two LOC and two GA entries, still get separate badge objects, so setting one's
     * state or flashing flag leaves the other unchanged.
     */
    public final HashMap<AutopilotMode, ModeBadge> modeBadges;

    public final Autopilot modes;
    public final Bitmap upArrow;
    public final Bitmap downArrow;
    public final float rowOffset;
    public final ModeConfig config;
    public final LinkedTextLabel readout;
    /**
     * AP and YD are kept outside the map because they are driven by engagement flags and timers
     * rather than by a mode value; they are 28 wide against 52 for the mode badges.
     */
    public ModeBadge apBadge;
    public ModeBadge ydBadge;

    public AutopilotModePanel(Context context, Autopilot modes, ModeConfig config)
    {
        this.modes = modes;
        this.config = config;

        modeBadges = new HashMap<>();
        apBadge = new ModeBadge(28, "AP");
        ydBadge = new ModeBadge(28, "YD");
        modeBadges.put( AutopilotMode.nul,  new ModeBadge(52, ""));
        modeBadges.put( AutopilotMode.verticalPitchHold,  new ModeBadge(52, "PIT"));
        modeBadges.put( AutopilotMode.verticalSelAltCapture,  new ModeBadge(52, "ALTS"));
        modeBadges.put( AutopilotMode.verticalAltitudeHold,  new ModeBadge(52, "ALT"));
        modeBadges.put( AutopilotMode.verticalVerticalSpd,  new ModeBadge(52, "VS"));
        modeBadges.put( AutopilotMode.verticalFLC_IasHold,  new ModeBadge(52, "FLC"));
        modeBadges.put( AutopilotMode.verticalVertPathTrack,  new ModeBadge(52, "VPTH"));
        modeBadges.put( AutopilotMode.verticalVNVTargetAltCap,  new ModeBadge(52, "ALTV"));
        modeBadges.put( AutopilotMode.verticalGlidepath,  new ModeBadge(52, "GP"));
        modeBadges.put( AutopilotMode.verticalGlideslope,  new ModeBadge(52, "GS"));
        modeBadges.put( AutopilotMode.verticalGoAround,  new ModeBadge(52, "GA"));
        modeBadges.put( AutopilotMode.lateralRollHold,  new ModeBadge(52, "ROL"));
        modeBadges.put( AutopilotMode.lateralHeadingSelect,  new ModeBadge(52, "HDG"));
        modeBadges.put( AutopilotMode.lateralNavigationGPS,  new ModeBadge(52, "GPS"));
        modeBadges.put( AutopilotMode.lateralNavigationVOR,  new ModeBadge(52, "VOR"));
        modeBadges.put( AutopilotMode.lateralNavigationLOC,  new ModeBadge(52, "LOC"));
        modeBadges.put( AutopilotMode.lateralNavigationBC,  new ModeBadge(52, "BC"));
        modeBadges.put( AutopilotMode.lateralApproachGPS,  new ModeBadge(52, "GPS"));
        modeBadges.put( AutopilotMode.lateralApproachVOR,  new ModeBadge(52, "VAPP"));
        modeBadges.put( AutopilotMode.lateralApproachLOC,  new ModeBadge(52, "LOC"));
        modeBadges.put( AutopilotMode.lateralGoAround,  new ModeBadge(52, "GA"));

        upArrow = BitmapUtils.loadBitmap(context, R.drawable.aparrowup);
        downArrow = BitmapUtils.loadBitmap(context, R.drawable.aparrowdn);
        // Arrows are drawn 9 pixels above the panel origin, which is the centre of the translated
        // canvas.
        rowOffset = -1 -8;

        // The readout sits just right of an arrow-width gap plus 29; for example, a 20-pixel-wide
        // arrow gives x = 20 + 28 + 1 = 49.
        float readOutx = upArrow.getWidth() + 28 + 1;
        float readOuty = -13;
        // Copies the AP badge's centred 26f paint. After construction that paint is left red by
        // the last renderBitmap call, so the colour is set to green on the copy, leaving the
        // badge's own paint untouched.
        TextPaint paint = new TextPaint(apBadge.labelPaint);
        paint.setColor(Color.GREEN);
        readout = new LinkedTextLabel(readOutx, readOuty,
                paint,"", "", -4.0f, Color.BLACK);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        canvas.save();

        // Draw mode buttons.
        if (modes.apEngaged || modes.disconnectWarningTimer.isRunning()|| modes.disconnectCautionTimer.isRunning()) {
            apBadge.draw(canvas, paint, timer, config.apx, config.row1y);
        }
        if (modes.yawDamperActive || modes.yawDamperTimer.isRunning()) {
            ydBadge.draw(canvas, paint, timer, config.ydx, config.row1y);
        }
        if (modes.isVerticalModeEngaged()) {
            drawBadge(canvas, paint, timer, modes.verticalMode, config.verticalX, config.row1y);
        }
        if (modes.isAltitudeCaptureEngaged()) {
            drawBadge(canvas, paint, timer, modes.altitudeMode, config.altitudeCaptureX, config.row1y);
        }
        if (modes.isAltitudeArmed()) {
            drawBadge(canvas, paint, timer, modes.armedAltitudeMode, config.armedAltitudeX,
                    config.row1y);
        }
        // Readout text and the arrow appear only when there is a target annunciator; update has
        // already set or blanked the text. A NONE trend matches no case, so no arrow is drawn.
        if (modes.targetAnnunciator != null) {
            canvas.drawBitmap(readout.bitmap, readout.x, readout.y, paint);
            readout.secondary.drawTo(canvas, paint);

            // NONE draws no arrow.
            switch (modes.targetAnnunciator.trend) {
                case UP -> canvas.drawBitmap(upArrow, config.arrowX, rowOffset, paint);
                case DOWN -> canvas.drawBitmap(downArrow, config.arrowX, rowOffset, paint);
            }
        }
        // While the GPS path is valid, the previous lateral mode is shown in the lateral slot
        // instead of the current one, matching update, which makes that badge flash yellow.
        if (modes.isLateralModeEngaged() || modes.isGpsPathValid()) {
            drawBadge(canvas, paint, timer, modes.isGpsPathValid() ?
                    modes.previousLateralMode : modes.lateralMode, config.lateralX, config.row1y);
        }
        if (modes.isHeadingEngaged()) {
            drawBadge(canvas, paint, timer, modes.headingMode, config.armedLateralX, config.row1y);
        }
        canvas.restore();
    }

    /**
     * A mode with no badge in the map makes this a no-op, so callers need not check.
     */
    public final void setBadge(AutopilotMode mode, IndicatorState state, boolean active) {
        ModeBadge v = modeBadges.get(mode);
        if (v != null) {
            v.state = state;
            v.active = active;
        }
    }

    @Override
    public void update() {
        IndicatorState armed = IndicatorState.ARMED;
        IndicatorState caution = IndicatorState.CAUTION;
        IndicatorState normal = IndicatorState.NORMAL;
        IndicatorState warnOn = IndicatorState.WARNING;

        // Other code that synchronizes on the same Autopilot instance cannot run while the whole
        // set of fields is read.
        synchronized (modes) {
            // Engagement takes priority over the timers, and the caution timer over the warning
            // timer. AP shows caution or warning only while disengaged.
            if (modes.apEngaged) {
                apBadge.state = normal;
                apBadge.active = false;
            } else if (modes.disconnectCautionTimer.isRunning()) {
                apBadge.state = caution;
                apBadge.active = true;
            } else if (modes.disconnectWarningTimer.isRunning()) {
                apBadge.state = warnOn;
                apBadge.active = true;
            } else {
                // active is left as it was. draw hides the AP badge in this case, and every branch
                // that leads to it being shown sets active again.
                apBadge.state = normal;
            }

            if (modes.yawDamperActive) {
                ydBadge.state = normal;
                ydBadge.active = false;
            } else if (modes.yawDamperTimer.isRunning()) {
                ydBadge.state = caution;
                ydBadge.active = true;
            } else {
                // Same reasoning as for AP: the YD badge is hidden here, and both visible branches
                // set active.
                ydBadge.state = normal;
            }

            if (modes.isVerticalModeEngaged()) {
                // The engaged vertical mode is green and flashes inverse only while
                // verticalModeTimer is running.
                setBadge( modes.verticalMode, normal, modes.verticalModeTimer.isRunning());
            }
            if (modes.isAltitudeCaptureEngaged()) {
                // ARMED renders white and ModeBadge never inverts it, so false here is just for
                // consistency.
                setBadge(modes.altitudeMode, armed, false);
            }
            if (modes.isAltitudeArmed()) {
                setBadge(modes.armedAltitudeMode, armed, false);
            }
            // Any exception raised while reading the annunciator or setting text blanks both
            // readout lines instead of leaving update.
            try {
                if (modes.targetAnnunciator != null) {
                    readout.setText(modes.targetAnnunciator.text);
                    // A missing label shows as empty secondary text rather than failing.
                    readout.secondary.setText(modes.targetAnnunciator.label != null ? modes.targetAnnunciator.label :
                            "");
                } else {
                    readout.setText("");
                    readout.secondary.setText("");
                }
            }
            catch (Exception exc) {
                readout.setText("");
                readout.secondary.setText("");
            }
            // The lateral badge is set even when no lateral mode is engaged; draw's own check
            // decides whether it is shown.
            if (modes.isGpsPathValid()) {
                setBadge(modes.previousLateralMode, caution, true);
            } else {
                setBadge( modes.lateralMode, normal, modes.lateralModeTimer.isRunning());
            }
            if (modes.isHeadingEngaged()) {
                setBadge( modes.headingMode, armed, false);
            }
        }
    }

    /**
     * x and y are the badge's top-left in the already translated canvas. Modes without a badge are
     * skipped, as in setBadge.
     */
    public final void drawBadge(Canvas canvas, Paint paint, Timer timer, AutopilotMode mode, int x, int y) {
        ModeBadge v = modeBadges.get(mode);
        if (v != null) {
            v.draw(canvas, paint, timer, x, y);
        }
    }
}
