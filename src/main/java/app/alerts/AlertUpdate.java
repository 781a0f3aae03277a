package app.alerts;

/** Data transfer object for notification from the alert manager. */
public class AlertUpdate {
    /**
     * The manager reuses one instance for every event. Listeners must copy the fields they keep,
     * because the next publish overwrites them.
     */
    public AlertEvent event;
    public int warningCount, cautionCount, safeopCount, infoCount, advisoryCount, otherCount;

    public enum AlertEvent {
        WARNING_ADDED, CAUTION_ADDED, SAFEOP_ADDED, INFO_ADDED, ADVISORY_ADDED, OTHER_ADDED,
        WARNING_REMOVED, CAUTION_REMOVED, SAFEOP_REMOVED, INFO_REMOVED, ADVISORY_REMOVED, OTHER_REMOVED,
        RESET
    }
}
