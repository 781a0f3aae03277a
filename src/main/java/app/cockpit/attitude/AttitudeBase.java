package app.cockpit.attitude;

import app.motion.touch.AreaView;
import app.motion.touch.Rotation;

/** This view renders an attitude indicator instrument with roll and pitch */
public abstract class AttitudeBase extends AreaView {
    // External
    public final AttitudeState attitudeState =
            new AttitudeState();                  // Attitude state, including pitch, roll and failed

    // Internal
    public final Rotation flightDirectorPitch;             // Smoothed angle added to the flight director pitch
    public final Rotation flightDirectorRoll;            // Smoothed angle subtracted from the flight director roll
    public boolean flightDirectorVisible;                     // Flight director bar is visible

    /**
     * Pitch runs from lowerLimit to upperLimit; roll is symmetric, from -rotLimit to rotLimit.
     */
    public AttitudeBase(int x, int y, int w, int h, int displayRate, float lowerLimit, float upperLimit, float rotLimit) {
        super(x, y, w, h, displayRate, lowerLimit, upperLimit, -rotLimit, rotLimit);
        // Only the roll channel wraps its angle; pitch stays clamped to its limits.
        rotationAlt.wrapAngle = true;
        // Both flight director smoothers are limited to -90..90 degrees.
        flightDirectorPitch = new Rotation(displayRate, -90, 90);
        flightDirectorRoll = new Rotation(displayRate, -90, 90);
    }

    // Advance the smoothing springs
    @Override
    public void update() {
        // The base update runs first, then each flight director spring advances once per frame.
        super.update();
        flightDirectorPitch.spring.update();
        flightDirectorRoll.spring.update();
    }

}
