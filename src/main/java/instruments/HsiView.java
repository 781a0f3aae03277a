/*
 * Draws a vertical-guidance panel made of a source label and then one of three things: a failure
 * graphic, a no-glide-slope background, or the normal background with a sprung deviation needle.
 * On each packet that has a simulator state, onPacket replaces the GPS, NAV1 and NAV2 states with
 * clones and calls updateSource. updateSource turns the selected state into the visible, failed,
 * noGlideSlope and deviationVisible flags and the sprite choices, and draw only reads them. update
 * advances the needle's spring every frame.
 */
package instruments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.config.ModeSelector;
import app.avionics.ApproachState;
import app.avionics.EngineState;
import app.motion.touch.Rotation;
import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;
import app.telratro.decode.Packet;
import app.graphics.CenteredSprite;
import app.graphics.Sprite;
import avionics.alerts.Alert;
import avionics.alerts.AlertSink;
import avionics.alerts.Softkey;

import com.peixsoft.glasscockpittosim.R;

import static app.cockpit.hsi.HsiView.MODE_GPS;
import static app.cockpit.hsi.HsiView.MODE_NAV1;

/**
 * Glide slope display whose source follows ModeSelector.cdi: mode 0 reads gpsState, 1 reads
 * nav1State, any other value reads nav2State. It is refreshed on CDI softkey alerts and on every
 * packet.
 */
public class HsiView extends TouchHandler implements AlertSink {
    public final CenteredSprite backGs;
    public final CenteredSprite backNoGs;
    public final CenteredSprite failIndicator;

    public final Sprite navIndicator;
    public final Sprite gpsIndicator;
    public final Sprite gpsSource;
    public final Sprite navSource;

    public final Rotation deviationScale;
    /**
     * These start as empty instances so that updateSource can run from the constructor before any
     * packet arrives; onPacket replaces them with clones.
     */
    public EngineState nav1State;
    public EngineState nav2State;
    /**
     * Reassigned only outside GPS mode, so in GPS mode it still refers to the clone from an
     * earlier packet.
     */
    public EngineState activeState;
    public ApproachState gpsState;

    public Sprite sourceLabel;
    public Sprite deviationIndicator;

    /**
     * All four flags are recomputed only by updateSource. draw checks failed before noGlideSlope,
     * so a failed source never shows the no-glide-slope background.
     */
    public boolean visible;
    public boolean failed;
    public boolean deviationVisible;
    public boolean noGlideSlope;

    public HsiView(Context context, int displayWidth, int displayHeight, int springSize) {
        super(displayWidth, displayHeight, 25, 216);
        moved = true;
        backGs = new CenteredSprite(context, R.drawable.gsback);
        backNoGs = new CenteredSprite(context, R.drawable.gsbacknogs);
        failIndicator = new CenteredSprite(context,R.drawable.failgs);
        navIndicator = new Sprite(context, R.drawable.gsindnav);
        navIndicator.centerHorizontally();
        navIndicator.centerVertically();
        gpsIndicator = new Sprite(context, R.drawable.gsindgps);
        gpsIndicator.centerHorizontally();
        gpsIndicator.centerVertically();
        gpsSource = new Sprite(context, R.drawable.gssourcegps);
        gpsSource.centerHorizontally();
        // Each source label is placed above the glide-slope background, shifted up by half the
        // background's height plus its own height.
        gpsSource.shiftY(-(backGs.getHeight() / 2f + gpsSource.getHeight()));
        navSource = new Sprite(context, R.drawable.gssourcenav);
        navSource.centerHorizontally();
        navSource.shiftY(-(backGs.getHeight() / 2f + navSource.getHeight()));
        // The needle angle runs from -94 to 94. updateSource scales verticalDeviation by 94, so a value of
        // 0.5 gives 47.
        deviationScale = new Rotation(springSize, -94f, 94f);
        nav1State = new EngineState();
        nav2State = new EngineState();
        // Starts on NAV1 so that activeState is never null, even before a non-GPS mode has been
        // selected.
        activeState = nav1State;
        gpsState = new ApproachState();
        // Must run last: it reads the states created above and sets sourceLabel, which draw
        // dereferences.
        updateSource();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        // Nothing is drawn while hidden, not even the source label.
        if (visible) {
            canvas.save();
            canvas.translate(centerX, centerY);
            sourceLabel.draw(canvas, paint);
            if (failed) {
                failIndicator.drawAt(canvas, paint, 0, 0);
            } else if (noGlideSlope) {
                backNoGs.drawAt(canvas, paint, 0, 0);
            } else {
                backGs.drawAt(canvas, paint, 0, 0);
                if (deviationVisible) {
                    float angle = deviationScale.getAngle();
                    // The spring's current angle is passed as the second drawAt coordinate, which
                    // is 0 for every other sprite here, so the needle is offset along it by up to
                    // 94 either way.
                    deviationIndicator.drawAt(canvas, paint, 0, angle);
                }
            }
            canvas.restore();
        }
    }

    @Override
    public void update() {
        super.update();
        // Runs even while the view is hidden, so the needle keeps moving toward its last target.
        deviationScale.spring.update();
    }

    @Override
    public void onAlert(Alert alert) {
        // Only the CDI softkey changes the source, and the change is applied at once instead of
        // waiting for the next packet.
        if (alert.key == Softkey.CDI) {
            updateSource();
        }
    }

    public final void updateSource() {
        switch (ModeSelector.cdi) {
            case MODE_GPS:
                // In GPS mode, visibility follows guided alone, and the needle shows whenever the
                // view does.
                visible = gpsState.guided;
                failed = gpsState.isFailed();
                sourceLabel = gpsSource;
                deviationIndicator = gpsIndicator;
                noGlideSlope = false;
                // Mode 0 leaves deviationScale untouched (no GPS vertical deviation is decoded into
                // the approach state), so it keeps whatever the previous mode left.
                deviationVisible = visible;
                break;
            default:
                activeState = ModeSelector.cdi == MODE_NAV1 ? nav1State : nav2State;
                visible = activeState.receiving;
                // noGlideSlope needs an active localizer on a NAV state whose receiving flag is
                // false.
                noGlideSlope = !visible && activeState.localizer && activeState.active;
                // For example, a verticalDeviation of -1 gives -94, the lower end of the needle's
                // range.
                deviationScale.setAngle(activeState.verticalDeviation * 94f);
                // The needle follows glideSlope, independent of receiving.
                deviationVisible = activeState.glideSlope;
                failed = activeState.isFailed();
                sourceLabel = navSource;
                deviationIndicator = navIndicator;
                break;
        }
    }

    @Override
    public void onPacket(Packet payload) {
        // Without a simulator state, the earlier states and flags stay as they are.
        if (getSimState() != null) {
            gpsState = getSimState().gps.clone();
            nav1State = getSimState().navOne.clone();
            nav2State = getSimState().navTwo.clone();
            // Called after all three states are replaced, so the flags reflect this packet
            // whichever mode is selected.
            updateSource();
        }
    }

}
