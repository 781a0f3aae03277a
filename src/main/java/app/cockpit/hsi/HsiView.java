/*
 * Draws the horizontal situation indicator on top of the compass rose. onPacket copies heading,
 * turn rate, a wind-corrected track, ground speed and the radio and GPS states from the sim state.
 * refreshSource then chooses the course needle, labels, course and lateral deviation for the
 * selected CDI source. update() advances the deviation and bearing springs and the course-box
 * timer on each tick. draw() paints the rose layer, the text labels, the course card rotated by
 * cardRotation, the bearing pointers and finally the fixed background. needleMode carries the
 * to/from choice from refreshSource to draw.
 */
package app.cockpit.hsi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import com.peixsoft.glasscockpittosim.R;

import app.avionics.ApproachState;
import app.avionics.AvionicsState;
import app.avionics.EngineState;
import app.avionics.PolarVector;
import app.config.ModeSelector;
import app.drawing.TextStyles;
import app.telratro.decode.Packet;
import app.graphics.BitmapUtils;
import app.graphics.CenteredSprite;
import app.graphics.NumberUtils;
import app.graphics.Sprite;
import app.graphics.TextContent;
import app.motion.touch.Rotation;
import app.motion.touch.Timer;
import avionics.alerts.Alert;
import avionics.alerts.AlertSink;
import avionics.alerts.Softkey;

/**
 * Horizontal situation indicator drawn over the CompassView rose. The course source follows
 * ModeSelector.cdi and is re-read on every packet and on the CDI softkey.
 */
public class HsiView extends CompassView implements AlertSink {

    /**
     * These values also serve as needleMode codes. In needleMode, 1 draws the to/from flag
     * upright, 2 draws it turned 180 degrees, and 0 hides it.
     */
    public static final int MODE_NAV1 = 1;
    public static final int MODE_NAV2 = 2;
    public static final int MODE_GPS = 0;

    public final BearingGauge navPointers;
    public final CenteredSprite hsiBackground;
    public final Rotation deviationScale;
    public final CenteredSprite aircraftSymbol;
    public final CenteredSprite vor1Needle;
    public final CenteredSprite vor2Needle;
    public final CenteredSprite gpsNeedle;

    public final Sprite vor1Loc;
    public final Sprite vor2Loc;
    public final Sprite gpsLoc;

    public final Sprite navToFrom;
    public final Sprite navToFromGps;

    /**
     * Number of ticks the course box stays shown after the whole-degree course changes, counted
     * down in update().
     */
    public final int courseFlashDuration;

    public final Sprite crsBox;

    public final TextPaint coursePaint;
    public final TextContent courseText;

    public final TextPaint greenPaint;
    public final TextPaint magentaPaint;

    public final TextContent navLabel;
    public final TextContent gpsLabel;
    public final TextContent loiLabel;
    public final TextContent xtkLabel;

    /**
     * Set by refreshSource to the needle of the source it selects, and drawn on the rotating
     * course card.
     */
    public CenteredSprite sourceNeedle;
    /**
     * Null hides the lateral deviation needle. Otherwise it is drawn shifted sideways by
     * deviationScale.
     */
    public Sprite courseNeedle;

    public float course;
    /**
     * Course relative to the rose's rotation. It is set in setCourse and recomputed in update() as
     * the rose turns.
     */
    public float cardRotation;
    public int needleMode = MODE_GPS;
    public float lastCourse;
    public EngineState nav1State = new EngineState();
    public EngineState nav2State = new EngineState();
    public ApproachState gpsState = new ApproachState();
    /**
     * While above zero, and outside GPS mode, draw shows the course box and its digits.
     */
    public int courseBoxTimer;

    public HsiView(Context context, int startX, int startY, int displayRate) {
        super(context, startX, startY, displayRate);
        courseFlashDuration = displayRate * 4;

        hsiBackground = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.hdgavion));
        aircraftSymbol = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.hsinavdev));

        this.navPointers = new BearingGauge(context, displayRate);
        this.vor1Needle = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.flecha_vor1));
        this.vor2Needle = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.flecha_vor2));
        this.gpsNeedle = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.flecha_gps));
        this.vor1Loc = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.vor1_loc_movil));
        vor1Loc.centerHorizontally();
        vor1Loc.centerVertically();

        this.vor2Loc = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.vor2_loc_movil));
        vor2Loc.centerHorizontally();
        vor2Loc.centerVertically();

        this.gpsLoc = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.gps_loc_movil));
        gpsLoc.centerHorizontally();
        gpsLoc.centerVertically();

        this.crsBox = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.crsbox));
        crsBox.centerHorizontally();
        crsBox.shiftX(145);
        crsBox.centerVertically();
        crsBox.shiftY(roseOffset);

        // A separate paint lets update() turn this text magenta without recoloring headingBugLabel,
        // which shares cyanPaint.
        this.coursePaint = new TextPaint(cyanPaint);
        // cyanPaint is right-aligned, so x 175 is the right edge of the digits. The baseline
        // offset matches headingBugLabel.
        this.courseText = new TextContent(175, crsBox.offsetY + 21.904762f, coursePaint);
        courseText.setText("360");
        // The spring value is used as the x pixel offset of the deviation needle, within ±64.
        this.deviationScale = new Rotation(displayRate, -64.0f, 64.0f);
        this.greenPaint = TextStyles.createPaintWithColor(Paint.Align.LEFT, 23, Color.GREEN);
        this.magentaPaint = TextStyles.createPaintWithColor(Paint.Align.LEFT, 23, Color.MAGENTA);
        TextPaint yellowPaint = TextStyles.createPaintWithColor(Paint.Align.LEFT, 23, Color.YELLOW);

        // Coordinates are relative to the view centre, because draw translates there before
        // drawing text.
        this.navLabel = new TextContent(-53, -27, greenPaint);
        this.gpsLabel = new TextContent(21, -27, magentaPaint);
        this.loiLabel = new TextContent(-53, 30, yellowPaint);
        loiLabel.setText("LOI");
        this.xtkLabel = new TextContent(-42, 53, magentaPaint);

        this.navToFrom = new Sprite(context, R.drawable.navtofrom);
        navToFrom.centerHorizontally();
        navToFrom.shiftY(-73);

        this.navToFromGps = new Sprite(context, R.drawable.navtofromgps);
        navToFromGps.centerHorizontally();
        navToFromGps.shiftY(-73);

        // Run once with the default-constructed states, so the needle and labels are set before
        // the first packet.
        refreshSource();
    }

    public final void refreshSource() {
        // Cleared first so the deviation needle and the to/from flag stay hidden unless the
        // selected source reports a usable signal below.
        courseNeedle = null;
        // 0 hides the to/from flag, and only the chosen source can change it below.
        needleMode = MODE_GPS;
        int mode = ModeSelector.cdi;
        switch (mode) {
            case MODE_GPS: {
                setCourse(gpsState.course);
                sourceNeedle = gpsNeedle;
                navLabel.setPaint(magentaPaint);
                navLabel.setText("GPS");
                // Stays null when there is no phase, or when the phase is not one of those listed.
                String phaseLabel = null;
                if (gpsState.phase != null) {
                    switch (gpsState.phase) {
                        case Departure:
                            phaseLabel = "DPRT";
                            break;
                        case Terminal:
                            phaseLabel = "TERM";
                            break;
                        case Enroute:
                            phaseLabel = "ENR";
                            break;
                        case Oceanic:
                            phaseLabel = "OCN";
                            break;
                        case AppNonPrec:
                            phaseLabel = "LNAV";
                            break;
                        case AppNonPrecVGuid:
                            phaseLabel = "LNAV+V";
                            break;
                        case AppLNav:
                            phaseLabel = "L/VNAV";
                            break;
                        case AppLPV:
                            phaseLabel = "LPV";
                            break;
                        case MissedApp:
                            phaseLabel = "MAPR";
                            break;
                    }
                }
                gpsLabel.setText(phaseLabel);
                // The deviation needle shows while GPS guidance is active, armed or guided, even
                // if the source has no to/from data.
                if (gpsState.active || gpsState.armed || gpsState.guided) {
                    courseNeedle = gpsLoc;
                    float deviation = gpsState.crossTrack;
                    float multiplier = 1;
                    if (gpsState.phase != null) {
                        switch (gpsState.phase) {
                            case Enroute:
                            case Oceanic:
                                multiplier = 2;
                                break;
                            case Departure:
                            case MissedApp:
                                multiplier = 0.3f;
                                break;
                        }
                    }
                    // Dividing 64 by the phase multiplier makes that phase's cross-track limit
                    // reach the 64 px edge. Enroute gives 32 px per unit, so a crossTrack of 2 is
                    // full scale. Departure gives about 213 px per unit, so 0.3 is full scale.
                    // Other phases give 64 px per unit.
                    setDeviation(deviation, 64 / multiplier);
                    // Code 1 shows the upright flag, which draw renders with the GPS artwork in
                    // this mode.
                    needleMode = MODE_NAV1;
                } else {
                    needleMode = MODE_GPS;
                }
                // Rebuilt on every refresh, although draw shows it only past the phase limit.
                xtkLabel.setText(new StringBuilder().append("XTK ").append(NumberUtils.formatOrDash(gpsState.crossTrack)).toString());
                break;
            }
            case MODE_NAV1: {
                setCourse(nav1State.course);
                sourceNeedle = vor1Needle;
                if (nav1State.localizer || nav1State.ils) {
                    navLabel.setPaint(greenPaint);
                    navLabel.setText("LOC1");
                } else {
                    navLabel.setPaint(greenPaint);
                    navLabel.setText("VOR1");
                }
                if (nav1State.active) {
                    courseNeedle = vor1Loc;
                    // 6.4 pixels per unit, so a lateralDeviation of 10 reaches the 64 px bound given
                    // to deviationScale.
                    setDeviation(nav1State.lateralDeviation, 6.4f);
                    // toFrom is used directly as a needleMode code, so only 1 or 2 shows the
                    // to/from flag.
                    needleMode = nav1State.toFrom;
                }
                break;
            }
            case MODE_NAV2: {
                setCourse(nav2State.course);
                sourceNeedle = vor2Needle;
                if (nav2State.localizer || nav2State.ils) {
                    navLabel.setPaint(greenPaint);
                    navLabel.setText("LOC2");
                } else {
                    navLabel.setPaint(greenPaint);
                    navLabel.setText("VOR2");
                }
                if (nav2State.active) {
                    courseNeedle = vor2Loc;
                    // Same 6.4 px per unit as NAV1, so a deviation of 10 is full scale.
                    setDeviation(nav2State.lateralDeviation, 6.4f);
                    needleMode = nav2State.toFrom;
                }
                break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        // All sprites in this block are drawn around (0,0), which is the view centre after this
        // translate.
        canvas.save();
        canvas.translate(centerX, centerY);

        headingRef.drawAt(canvas, paint, 0, 0);

        // With a failed heading filter, only the fixed failed rose and the fail mark are drawn,
        // with no bug, arrows or readouts.
        if (state.filter.isFailed()) {
            failedHeadingRose.drawAt(canvas, paint, 0, 0);
            failHeadingMark.draw(canvas, paint);
        } else {
            canvas.save();
            // Turning by -headingOffset and then by getRotationAlt() puts the bug at the heading
            // target relative to the already turned rose.
            canvas.rotate(-headingOffset);
            headingRose.drawAt(canvas, paint, 0, 0);
            canvas.rotate(getRotationAlt());
            headingBug.draw(canvas, paint);
            canvas.restore();

            headingBack.draw(canvas, paint);
            headingLabel.draw(canvas);

            if (!arcPath.isEmpty()) {
                canvas.save();
                canvas.clipPath(arcPath);
                turnRateArrow.draw(canvas, paint);
                canvas.restore();
            }

            if (groundSpeed >= 30) {
                canvas.save();
                // Turns the marker to the track angle relative to the rose, which update()
                // computed as courseOffset.
                canvas.rotate(courseOffset);
                courseDeviation.draw(canvas, paint);
                canvas.restore();
            }

            headingBackArrow.draw(canvas, paint);
            // The bug box and its digits appear only while the counter set by a heading change is
            // still running.
            if (flashCounter > 0) {
                headingBugBox.draw(canvas, paint);
                headingBugLabel.draw(canvas);
            }
        }

        // The first state is restored and a fresh translate is saved, so the labels and the card
        // are drawn unrotated.
        canvas.restore();

        canvas.save();
        canvas.translate(centerX, centerY);
        // The course box is never shown in GPS mode, even while its timer runs.
        if (courseBoxTimer > 0 && !isGpsMode()) {
            crsBox.draw(canvas, paint);
            courseText.draw(canvas);
        }

        navLabel.draw(canvas);
        // A failed GPS replaces the phase and XTK labels with LOI.
        if (isGpsMode()) {
            if (gpsState.isFailed()) {
                loiLabel.draw(canvas);
            } else {
                gpsLabel.draw(canvas);
                boolean xtkAlert = false;
                // Per-phase limits for isCrossTrackAtLeast. With no phase, or a phase not listed, the
                // XTK label never shows.
                if (gpsState.phase != null) {
                    switch (gpsState.phase) {
                        case Enroute:
                        case Oceanic:
                            xtkAlert = gpsState.isCrossTrackAtLeast(2);
                            break;
                        case MissedApp:
                        case Departure:
                            xtkAlert = gpsState.isCrossTrackAtLeast(0.3f);
                            break;
                        case AppLNav:
                        case Terminal:
                        case AppNonPrec:
                        case AppNonPrecVGuid:
                        case AppLPV:
                            xtkAlert = gpsState.isCrossTrackAtLeast(1);
                            break;
                    }
                }
                if (xtkAlert) {
                    xtkLabel.draw(canvas);
                }
            }
        }

        canvas.save();
        // With a failed heading the card stays upright, matching the failed rose drawn
        // above.
        if (!state.filter.isFailed()) {
            canvas.rotate(cardRotation);
        }
        // The aircraft symbol, source needle, deviation needle and to/from flag all turn together
        // with the course card.
        aircraftSymbol.drawAt(canvas, paint, 0, 0);
        sourceNeedle.drawAt(canvas, paint, 0, 0);
        if (courseNeedle != null) {
            // The deviation spring value is used as the horizontal offset, so the needle slides
            // across the card.
            courseNeedle.drawAt(canvas, paint, deviationScale.getAngle(), 0);
        }
        if (needleMode == MODE_NAV1) {
            if (isGpsMode()) {
                navToFromGps.draw(canvas, paint);
            } else {
                navToFrom.draw(canvas, paint);
            }
        }
        // Code 2 draws the same flag turned half a turn, so it points the other way.
        if (needleMode == MODE_NAV2) {
            canvas.rotate(180);
            if (isGpsMode()) {
                navToFromGps.draw(canvas, paint);
            } else {
                navToFrom.draw(canvas, paint);
            }
        }
        canvas.restore();

        // The bearing pointers are drawn after the card is restored. They turn only by their own
        // needle angles, not by cardRotation.
        BearingGauge gauge = navPointers;
        int flags = paint.getFlags();
        // Bitmap filtering is switched on for the rotated arrows, and the saved flags are put back
        // afterwards so later sprites draw as before.
        paint.setFilterBitmap(true);
        // Pointer 2 is drawn before pointer 1, so pointer 1 ends up on top where they overlap.
        if (gauge.needle2Visible) {
            canvas.save();
            canvas.rotate(gauge.needle2.getAngle());
            gauge.arrow2.drawAt(canvas, paint, 0, 0);
            canvas.restore();
        }
        if (gauge.needle1Visible) {
            canvas.save();
            canvas.rotate(gauge.needle1.getAngle());
            gauge.arrow1.drawAt(canvas, paint, 0, 0);
            canvas.restore();
        }
        paint.setFlags(flags);
        // The pointer dial is drawn only when at least one pointer is showing.
        if (gauge.needle1Visible || gauge.needle2Visible) {
            gauge.dial.drawAt(canvas, paint, 0, 0);
        }

        // Drawn last, so the background frame covers everything under it.
        hsiBackground.drawAt(canvas, paint, 0, 0);

        canvas.restore();
    }

    /**
     * Each block checks getSimState() again. With no avionics source that block is skipped and the
     * previous values stay in place.
     */
    @Override
    public void onPacket(Packet packet) {
        headingEnabled = packet.enabled;

        if (getSimState() != null) {
            // The rose angle comes from the filter value. The bug target comes from the filter
            // offset, and syncHeading flags whether that target moved.
            state.filter = getSimState().heading.clone();
            rotation.setAngle(state.filter.getValue());
            heading = state.filter.offset;
            syncHeading();
        }

        if (getSimState() != null) {
            turnRateScale.setAngle(getSimState().turnRate.getValue());
            AvionicsState avionics = getSimState();
            float headingValue = avionics.heading.getValue();
            float bearingValue = avionics.airData.trueSpeed.getValue();
            PolarVector navVector = avionics.wind;
            // heading corrected by the angle the vector adds against the bearing value
            double relativeAngle = Math.toRadians(headingValue) - Math.toRadians(navVector.angle);
            double correction = Math.atan2(Math.sin(relativeAngle) * navVector.length,
                    bearingValue - Math.cos(relativeAngle) * navVector.length);
            courseScale.setAngle((float) Math.toDegrees(Math.toRadians(headingValue) + correction));
        }

        if (getSimState() != null) {
            // The track marker (courseDeviation) shows from 30 kt ground speed on.
            groundSpeed = getSimState().airData.groundSpeed.getValue();
        }

        if (getSimState() != null) {
            BearingGauge gauge = navPointers;
            AvionicsState avionics = getSimState();
            // The gauge gets the rose's current rotation, so it can place its needles relative to
            // the rose.
            gauge.offset = getRotation();
            gauge.nav1 = avionics.navOne.clone();
            gauge.nav2 = avionics.navTwo.clone();
            gauge.gps = avionics.gps.clone();
            gauge.adf1 = avionics.adfOne.clone();
            gauge.adf2 = avionics.adfTwo.clone();
            gauge.navData = avionics.panel;
            // The radio panel counts as valid only while the panel reports no fault.
            gauge.radioPanelValid = !avionics.panel.hasFault();
            gauge.updateNeedles();
            // refreshSource reads these three fields, so they are assigned before it runs.
            nav1State = getSimState().navOne.clone();
            nav2State = getSimState().navTwo.clone();
            gpsState = getSimState().gps.clone();
            refreshSource();
        }
    }

    @Override
    public void update() {
        super.update();
        // Each spring moves one step per tick. The values that packets set with setAngle are
        // reached only through these calls.
        deviationScale.spring.update();
        navPointers.needle1.spring.update();
        navPointers.needle2.spring.update();

        // Recomputed every tick because headingOffset moves while course changes only when a
        // source is refreshed.
        this.cardRotation = NumberUtils.normalizeAngle(course - headingOffset);

        // Counts down to zero and then stops, which hides the course box.
        if (courseBoxTimer > 0) {
            courseBoxTimer--;
        }

        // Checked on every tick, so the course digits turn magenta while the CDI is in GPS mode
        // and match cyanPaint otherwise.
        coursePaint.setColor(isGpsMode() ? Color.MAGENTA : cyanPaint.getColor());
    }

    @Override
    public void onAlert(Alert alert) {
        // The bearing gauge sees every alert before the CDI softkey re-selects the course source.
        navPointers.onAlert(alert);
        if (alert.key == Softkey.CDI) {
            refreshSource();
        }
    }

    /**
     * Compares whole degrees after truncation. For example, going from 123.4 to 123.9 does not
     * restart the course box, while 123.9 to 124.0 restarts it and rewrites the digits.
     * cardRotation is updated at once, without waiting for update().
     */
    public final void setCourse(float value) {
        this.course = value;
        int oldValue = (int) lastCourse;
        int newValue = (int) value;
        if (oldValue != newValue) {
            courseBoxTimer = courseFlashDuration;
            courseText.setText(NumberUtils.formatDegrees(newValue));
        }
        lastCourse = value;
        this.cardRotation = NumberUtils.normalizeAngle(course - headingOffset);
    }

    /**
     * The product is the target x offset in pixels for the deviation needle, and the spring moves
     * toward it in update().
     */
    public final void setDeviation(float deviation, float multiplier) {
        deviationScale.setAngle(deviation * multiplier);
    }

    public final boolean isGpsMode() {
        return ModeSelector.cdi == MODE_GPS;
    }
}
