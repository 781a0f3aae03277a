package app.graphics;

public class TimedValue {
    public long endTime;
    public long startTime;
    public boolean paused;
    /**
     * Wall-clock milliseconds at construction, set independently of startTime and endTime.
     */
    public long createdAt = System.currentTimeMillis();

    public TimedValue(long startTime, long endTime) {
        this.paused = false;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
