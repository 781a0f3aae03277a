/*
 * Marker type with no methods; BatteryReceiver casts its Callback to CockpitPanel.
 */
package app.graphics;

public interface Callback {
}
