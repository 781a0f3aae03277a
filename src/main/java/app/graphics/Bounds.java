package app.graphics;

public class Bounds {
    public float errorSum;
    public float setpoint;
    public final float gain;

    /**
     * Only gain is kept; x, y and z are ignored, and errorSum and setpoint start at 0.
     */
    public Bounds(float gain, float x, float y, float z) {
        this.gain = gain;
    }
}
