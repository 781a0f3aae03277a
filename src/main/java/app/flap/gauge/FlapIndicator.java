/*
 * Turns a position into a Rotation angle, with angle wrapping off, and forwards update() to that
 * Rotation's spring; the constructor starts it at position from.
 */
package app.flap.gauge;

import app.graphics.Interpolator;
import app.motion.touch.Rotation;
import app.motion.touch.Updatable;

public class FlapIndicator implements Updatable {

    public final Interpolator geometry;
    public final Rotation indicator;

    public FlapIndicator(float from, float to, float maxAngle, int displayRate) {
        this.geometry = new Interpolator(from, to, 0.0f, maxAngle);
        this.indicator = new Rotation(displayRate, 0.0f, maxAngle);
        this.indicator.wrapAngle = false;
        setPosition(from);
    }

    public void setPosition(float position) {
        // Linear map: (position - geometry.startX) * geometry.slope, so a position equal to startX
        // gives angle 0.
        indicator.setAngle(0.0f + (position - geometry.startX) * geometry.slope);
    }

    @Override
    public void update() {
        indicator.spring.update();
    }

    public float getAngle() {
        return indicator.getAngle();
    }

}
