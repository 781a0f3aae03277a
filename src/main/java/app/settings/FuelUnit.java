package app.settings;

/**
 * Unit choices spanning percentage, torque, fuel volume and weight, and speed.
 */
public enum FuelUnit {
    PERCENT,
    FTLB,
    GALLONS,
    POUNDS,
    LITERS,
    KTS,
    MPH
}
