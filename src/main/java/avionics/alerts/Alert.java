package avionics.alerts;

import app.alerts.xpdr.SlotPanel;

/**
 * Runtime state of one softkey cell. The draw code reads level, enabled, muted, lit and
 * pressed to pick its look.
 */
public class Alert {

    /**
     * Only key is required. enabled defaults to true, locked to false, subPanel to null.
     */
    public static class Builder {

        public final Softkey key;

        public boolean enabled = true;

        public SlotPanel subPanel;

        public boolean locked;

        public Builder (Softkey key) {
            this.key = key;
        }

        public Alert build() {
            return new Alert(this);
        }
    }

    public static enum Level {

        /**
         * NORMAL's label is empty because a NORMAL cell shows the alert title instead of the level
         * label.
         */
        NORMAL(0, ""),
        ALERTS(1, "ALERTS"),
        ADVISORY(2, "ADVISORY"),
        CAUTION(3, "CAUTION"),
        WARNING(4, "WARNING");

        public String label;

        Level(int severity, String label) {
            this.label = label;
        }
    }

    public Level level = Level.NORMAL;

    public final Softkey key;

    public boolean enabled;

    public boolean muted;

    public boolean lit;

    public boolean locked;

    public boolean pressed;

    public String title;

    public SlotPanel subPanel;

    /**
     * title is copied from the softkey label, so key must be non-null. level starts NORMAL and
     * lit starts false.
     */
    private Alert (Builder builder) {
        this.key = builder.key;
        this.enabled = builder.enabled;
        this.lit = false;
        this.title = key.label;
        this.subPanel = builder.subPanel;
        this.locked = builder.locked;
    }

    public boolean isAdvisory() { return level == Level.ADVISORY; }

    public boolean isAlerts() { return level == Level.ALERTS; }

    public boolean isWarning() { return level == Level.WARNING; }
}
