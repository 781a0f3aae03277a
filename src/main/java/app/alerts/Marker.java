package app.alerts;

/**
 * Marker interface.
 */
public interface Marker {
}
