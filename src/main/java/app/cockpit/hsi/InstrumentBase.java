/*
 * Holds the shared heading state for heading instruments. Beside the view's own rotation and
 * rotationAlt, it keeps two more spring rotations, one for turn rate and one for course. update()
 * pulls the sim heading target while headingEnabled is set and then advances both springs.
 * syncHeading records whether the target moved since the last sync and points rotationAlt at it.
 */
package app.cockpit.hsi;

import app.motion.touch.AreaView;
import app.motion.touch.Rotation;

public abstract class InstrumentBase extends AreaView {

    public final StateHolder state;
    public final Rotation turnRateScale;
    public final Rotation courseScale;
    public boolean headingEnabled;
    public boolean headingChanged;
    public float heading;
    public float lastHeading;

    public InstrumentBase(int startX, int startY, int width, int height, int displayRate) {
        super(startX, startY, width, height, displayRate, 0.0f, 360.0f, 0.0f, 360.0f);
        this.state = new StateHolder();
        rotation.wrapAngle = true;
        rotationAlt.wrapAngle = true;
        // Turn rate runs from -180 to 180 without wrapping, while course wraps over 0–360 like the
        // heading rotations.
        turnRateScale = new Rotation(displayRate, -180.0f, 180.0f);
        courseScale = new Rotation(displayRate, 0.0f, 360.0f);
        courseScale.wrapAngle = true;
    }

    @Override
    public void update() {
        super.update();
        if (headingEnabled && getSimState() != null) {
            heading = getSimState().heading.offset;
            syncHeading();
        }
        turnRateScale.spring.update();
        courseScale.spring.update();
    }

    public final void syncHeading() {
        // This is true only for the sync in which the value differs. The next sync with the same
        // heading clears it.
        this.headingChanged = heading != lastHeading;
        rotationAlt.setAngle(heading);
        lastHeading = heading;
    }
}
