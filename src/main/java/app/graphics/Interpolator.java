/*
 * Linear slope helpers. The constructor stores a start x and the slope between two points; the
 * static method computes a slope and passes it to Easing.apply.
 */
package app.graphics;

import app.util.Easing;

public class Interpolator {
    public final float slope;
    public final float startX;

    public Interpolator(float startX, float endX, float startY, float endY) {
        float deltaX = endX - startX;
        // A zero x-span becomes 0.0001 so the division yields a very steep slope instead of
        // infinity.
        if (deltaX == 0.0F) {
            deltaX = 0.0001F;
        }

        slope = (endY - startY) / deltaX;
        this.startX = startX;
    }

    public static float interpolate(float startX, float endX, float startY, float endY, float interpolationFactor) {
        float deltaX = endX - startX;
        float deltaY = endY - startY;
        // Here a zero x-span gives slope 0 instead.
        float calculatedSlope = (deltaX != 0.0F) ? deltaY / deltaX : 0.0F;
        return Easing.apply(interpolationFactor, startX, calculatedSlope, startY);
    }
}
