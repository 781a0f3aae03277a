package app.graphics;

public class TimedValue {
    public long maxTime;
    public long startTime;
    public long minTime;
    public boolean output;
    /**
     * Wall-clock milliseconds at construction, set independently of startTime.
     */
    public long createdAt = System.currentTimeMillis();

    public TimedValue(long minTime, long maxTime) {
        this.output = false;
        this.minTime = minTime;
        this.maxTime = maxTime;
    }
}
