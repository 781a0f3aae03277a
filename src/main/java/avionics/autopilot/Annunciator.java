/*
 * Mutable display cell: a fixed label plus text and a trend that callers overwrite.
 */
package avionics.autopilot;

public class Annunciator {
    public Trend trend = Trend.NONE;
    public String text = "";

    public String label;

    public Annunciator(String l) {
        label = l;
    }

    public enum Trend {
        NONE,
        UP,
        DOWN
    }
}
