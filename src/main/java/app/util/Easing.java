package app.util;

import app.alerts.Alert;

import java.util.List;

/**
 * Small static helpers shared by the panel code.
 */
public final class Easing {

    private Easing() {
    }

    /**
     * Creates an alert, appends it to the list and returns it.
     */
    public static Alert addAlert(Alert.AlertLevel level, String name, String description, List<Alert> alerts) {
        Alert alert = new Alert(level, name, description);
        alerts.add(alert);
        return alert;
    }
}
