/*
 * Draws an attitude indicator. onPacket copies the sim's pitch, roll and flight director commands
 * into the smoothed rotations. update turns the smoothed angles into pixel offsets and angles.
 * draw stacks the horizon, pitch scale, bank scale, references, turn coordinator overlay, flight
 * director bar and fail flag on a canvas whose origin is the instrument centre. draw reads only
 * the fields that update derives, so update must run between a packet and the next frame. The
 * embedded TurnCoordinatorGauge gets the same packets, updates and listener.
 */
package app.cockpit.attitude;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.telratro.decode.Packet;
import app.telratro.decode.SimController;
import app.graphics.BitmapUtils;
import app.graphics.CenteredSprite;
import app.graphics.NumberUtils;
import app.graphics.Sprite;
import app.instruments.turncoord.TurnCoordinatorGauge;
import app.motion.touch.Timer;

import com.peixsoft.glasscockpittosim.R;

public class AttitudeIndicator extends AttitudeBase {
    /**
     * These are static, so every instance shares them, and each constructor call overwrites them
     * to match the horizon bitmap it loaded: 4 by 2 for the full bitmap, 4 by 5 for the low
     * resolution one.
     */
    public static float horizonScaleX = 4;
    public static float horizonScaleY = 2;

    /**
     * The horizon's pitch offset in pixels, clamped so the horizon stops moving at extreme pitch
     * while the pitch scale keeps sliding.
     */
    public float horizonOffset;
    /**
     * Zero while the attitude is failed, so the bank scale is then drawn unrolled.
     */
    public float rollAngle;
    public float pitchOffset;
    public float flightDirectorOffset;
    public float flightDirectorRotation;
    public boolean clipEnabled = true;                // True if ADI clipping is performed

    public final Sprite horizonSprite;
    public final CenteredSprite pitchScale;
    public final CenteredSprite rollReference;
    public final CenteredSprite horizonLine;
    public final CenteredSprite bankScale;
    public final CenteredSprite turnCoordReference;
    public final CenteredSprite failFlag;
    public final CenteredSprite flightDirector;
    public final CenteredSprite bankScaleContour;
    public final TurnCoordinatorGauge attitudeOverlay;
    public final Rect clipBounds;

    public AttitudeIndicator(Context context, int x, int y, int touchSlop) {
        // Pitch spans -80 to 80 and roll spans -180 to 180, and AttitudeBase makes the roll angle
        // wrap.
        super(x, y, 1024, 686, touchSlop, -80, 80, 180);
        this.moved = true;

        Sprite sprite;
        // If the full resolution horizon runs out of memory, the low resolution bitmap is used,
        // with a taller vertical scale.
        try {
            sprite = new Sprite(context, R.drawable.atthorizon);
            horizonScaleX = 4;
            horizonScaleY = 2;
        } catch (OutOfMemoryError e) {
            // Fall back to the low resolution horizon
            sprite = new Sprite(context, R.drawable.atthorizonlow);
            horizonScaleX = 4;
            horizonScaleY = 5;
        }
        horizonSprite = sprite;
        horizonSprite.centerHorizontally();
        horizonSprite.centerVertically();
        horizonSprite.setUseAlpha(false);
        pitchScale = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.attpitchscale));
        rollReference = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.attref1));
        horizonLine = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.attline));
        bankScale = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.attbankscale));
        turnCoordReference = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.turncoordref));
        failFlag = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.failatt));
        flightDirector = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.attfd1));
        bankScaleContour = new CenteredSprite(BitmapUtils.loadBitmap(context, R.drawable.attbankscalecont));
        attitudeOverlay = new TurnCoordinatorGauge(context, 0, -159, touchSlop);

        // The canvas is already translated to the centre when this is applied, so the clip box is
        // a full-size box centred 52 px right of and 114 px below the centre, with its bottom edge
        // 5 px higher.
        clipBounds = new Rect(
                52 - halfWidth,
                114 - halfHeight,
                52 + halfWidth,
                114 + halfHeight - 5
        );

        this.consumed = false;                        // No touch processing required
    }

    @Override
    public void onPacket(Packet packet) {
        // Without a sim state, the attitude and targets keep their last values, but the overlay
        // still gets the packet.
        if(getSimState() != null) {
            attitudeState.attitude = getSimState().attitude.clone();
            // This sets only the target; the spring in update moves the displayed angle toward it
            // over later frames.
            rotation.setAngle(attitudeState.attitude.pitch);        // Animate pitch from primary channel
            rotationAlt.setAngle(attitudeState.attitude.roll);      // Animate roll from primary channel

            // The flight director bar is shown only when its data is valid and the flight
            // director is on.
            flightDirectorVisible = !getSimState().settings.flightDirector.hasFault()
                    && getSimState().settings.flightDirector.pumpOn;

            flightDirectorPitch.setAngle(getSimState().settings.flightDirector.pitchCommand);
            flightDirectorRoll.setAngle(getSimState().settings.flightDirector.rollCommand);
        }

        attitudeOverlay.onPacket(packet);
    }

    @Override
    public void update() {
        super.update();
        rollAngle = attitudeState.attitude.isFailed() ? 0 : getRotationAlt();
        // 6.8 px per degree, so a pitch of 10 gives 68 px.
        pitchOffset = getRotation() * 6.8f;
        // The limits -204 and 408 are -30 and 60 degrees times 6.8, so beyond that range the
        // horizon stays put.
        horizonOffset = NumberUtils.clampFloat(-204, 408, pitchOffset);

        attitudeOverlay.update();

        // Flight director
        float pitch = getRotation();
        // The sum of command and pitch is clamped to -10..15 degrees before scaling, so the bar
        // moves between -68 and 102 px. For example, a command of 5 and a pitch of 3 give 8 × 6.8
        // = 54.4 px.
        flightDirectorOffset = NumberUtils.clampFloat(-10, 15, flightDirectorPitch.getAngle() + pitch) * 6.8f;

        // Flight director bar rotation
        flightDirectorRotation = getRotationAlt() - flightDirectorRoll.getAngle();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer processTimer) {
        final boolean failed = attitudeState.attitude.isFailed();

        // This save matches the final restore, so the translations, clip and rotation in between
        // need no undoing of their own.
        canvas.save();
        canvas.translate(centerX, centerY);
        if(clipEnabled) canvas.clipRect(clipBounds);
        if(!failed) {
            canvas.rotate(rollAngle);

            // Horizon
            canvas.save();
            canvas.translate(52, horizonOffset);
            canvas.scale(horizonScaleX, horizonScaleY);
            horizonSprite.draw(canvas, null);
            canvas.restore();

            // The paint flags are saved here so that bitmap filtering is on only for the rolled
            // horizon sprites; they are put back after the horizon line.
            final int f = paint.getFlags();
            paint.setFilterBitmap(true);

            // Pitch scale
            canvas.save();
            // The clip is set before the translation, so the visible window stays fixed in the
            // rolled frame while the scale slides through it.
            canvas.clipRect(-133, -148, 133, 120);
            canvas.translate(0, pitchOffset);
            pitchScale.drawAt(canvas, paint, 0, 0);
            canvas.restore();

            // This is undone by the opposite translation below, not by save and restore.
            canvas.translate(52, pitchOffset);

            // Horizon line
            horizonLine.drawAt(canvas, paint, 0, 0);

            canvas.translate(-52, -pitchOffset);

            // Let the bank scale contour in front of the horizon
            canvas.rotate(-rollAngle);
            paint.setFlags(f);

            // The roll angle wraps, so roll in (60, 180] shows the contour turned +60 and roll in
            // (180, 300) shows it turned -60. For example, 90 uses +60 and 250 uses -60; other
            // angles draw no contour.
            if(rollAngle > 60 && rollAngle <= 180) {
                canvas.save();
                canvas.rotate(60);
                bankScaleContour.drawAt(canvas, paint, 0, 0);
                canvas.restore();
            } else if(rollAngle > 180 && rollAngle < 300) {
                canvas.save();
                canvas.rotate(-60);
                bankScaleContour.drawAt(canvas, paint, 0, 0);
                canvas.restore();
            }
        }

        // Bank scale
        canvas.save();
        // The bank scale turns with the roll, and the roll is 0 when the attitude is failed.
        canvas.rotate(rollAngle);
        canvas.translate(0, -150);
        bankScale.drawAt(canvas, paint, 0, 0);
        canvas.restore();

        // Turn coordinator reference
        canvas.translate(0, -175);
        turnCoordReference.drawAt(canvas, paint, 0, 0);
        canvas.translate(0, 175);

        // Turn coordinator overlay
        if(!failed) {
            // The overlay and flight director are skipped when the attitude is failed.
            attitudeOverlay.draw(canvas, paint, processTimer);
            // The bar is drawn in the unrolled frame, shifted by the pitch offset and tilted by
            // flightDirectorRotation.
            if(flightDirectorVisible) {
                canvas.save();
                canvas.translate(0, flightDirectorOffset);
                canvas.rotate(flightDirectorRotation);
                flightDirector.drawAt(canvas, paint, 0, 0);
                canvas.restore();
            }
        }

        // Roll reference
        rollReference.drawAt(canvas, paint, 0, 0);

        // Attitude failed
        if(failed) {
            // The fail flag sits 60 px above the centre, and the outer restore undoes this
            // translation.
            canvas.translate(0, -60);
            failFlag.drawAt(canvas, paint, 0, 0);
        }

        canvas.restore();
    }

    /** Nothing to do, no touch required for this widget .. */
    @Override
    public void onTap(int x, int y) {
    }

    @Override
    public void onDragStart(float x, float y, float dx, float dy) {
    }

    @Override
    public void setListener(SimController listener) {
        // The overlay shares the listener, so its events reach the same controller.
        this.listener = listener;
        attitudeOverlay.listener = listener;
    }
}
