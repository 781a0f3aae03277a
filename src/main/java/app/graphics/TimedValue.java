/*
 * Holds on and off durations, a start time, a boolean output that starts false, and a creation
 * timestamp.
 */
package app.graphics;

public class TimedValue {
    public long offTime;
    public long startTime;
    public long onTime;
    public boolean output;
    /**
     * Wall-clock milliseconds at construction, set independently of startTime.
     */
    public long createdAt = System.currentTimeMillis();

    public TimedValue(long onTime, long offTime) {
        this.output = false;
        this.onTime = onTime;
        this.offTime = offTime;
    }
}
