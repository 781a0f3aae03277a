/*
 * Holds animation timing: a per-step factor of one over the step count, or 1 when steps is not
 * positive, and the duration in milliseconds and seconds.
 */
package app.graphics;

public class Animator {
    public int durationMs;
    public float durationSec;
    public float factor;
    public boolean running;
    public boolean finished;
    public float value;

    public Animator(int steps, int durationMs) {
        this.factor = 1.0f;

        if (steps > 0) {
            this.factor = 1.0f / steps;
        }

        this.durationMs = durationMs;
        this.durationSec = (float) durationMs / 1000.0f;
    }
}
