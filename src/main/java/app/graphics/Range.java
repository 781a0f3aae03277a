/*
 * Orders its two values so min is at most max, whatever the argument order.
 */
package app.graphics;

public class Range {
    public float min;
    public float max;

    public Range(float first, float second) {
        this.min = Math.min(first, second);
        this.max = Math.max(first, second);
    }
}
