/*
 * Holds stateless static helpers: a linear interpolation step, rounding reads of numeric
 * properties, asset path joining, and alert creation. None of them keeps state between calls.
 */
package app.util;

import app.alerts.Alert;

import java.util.List;
import java.util.Properties;

/**
 * Small static helpers shared by the panel code.
 */
public final class Easing {

    private Easing() {
    }

    /**
     * Linear step: start plus (t - origin) times slope; e.g. t 50, origin 0, slope 2, start 10
     * gives 110.
     */
    public static float apply(float t, float origin, float slope, float start) {
        // A zero slope returns start for every t.
        return start + (t - origin) * slope;
    }

    /**
     * Reads a number from the properties (def when the key is missing) and rounds it to a whole
     * number; unparsable text gives null. "7.6" gives 8.
     */
    public static Integer getRoundedOrNull(Properties properties, String key, String def) {
        final Float value = app.drawing.ChartUtils.parseFloatOrNull(properties.getProperty(key, def));
        // NaN and infinities give null instead of what Math.round would make of them (0 for NaN,
        // Integer.MAX_VALUE or MIN_VALUE for infinities). Halves round up, so "7.5" gives 8 and
        // "-7.5" gives -7.
        return value == null || value.isNaN() || value.isInfinite() ? null : Math.round(value);
    }

    /**
     * Reads two numbers the same way, e.g. a pair of default V-speeds; returns them in key order.
     */
    public static Integer[] loadDefaultPair(Properties properties, String firstKey, String firstDef, String secondKey, String secondDef) {
        // Either entry may be null on its own, since each key is read independently.
        return new Integer[]{getRoundedOrNull(properties, firstKey, firstDef), getRoundedOrNull(properties, secondKey, secondDef)};
    }

    /**
     * Asset path of a file in a folder: "aircraft/" and "C172" give "aircraft/C172".
     */
    public static String resolvePath(String folder, String filename) {
        // No separator is inserted, so folder must end with a slash; "aircraft" and "C172" would
        // give "aircraftC172".
        return folder + filename;
    }

    /**
     * Creates an alert, appends it to the list and returns it.
     */
    public static Alert addAlert(Alert.AlertLevel level, String name, String description, List<Alert> alerts) {
        // The alert is added before it is returned, so the caller can set it up further and still
        // have it in the list.
        Alert alert = new Alert(level, name, description);
        alerts.add(alert);
        return alert;
    }
}
