/*
 * Two conversion choices: None or FtoC.
 */
package app.cockpit.engine;

public enum ConversionMode {
    None, FtoC
}
