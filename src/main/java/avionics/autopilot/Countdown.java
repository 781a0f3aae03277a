/*
 * Counts whole ticks down to zero: callers load remaining from duration, and tick() stops at zero.
 */
package avionics.autopilot;

public class Countdown {
    public final int duration;
    public int remaining;

    public Countdown(int time, int rate) {
        // Duration is time times rate: (20, 10) gives 200 ticks.
        this.duration = time * rate;
    }

    public boolean isRunning() {
        return remaining > 0;
    }

    public void tick() {
        if (remaining > 0) remaining--;
    }
}
