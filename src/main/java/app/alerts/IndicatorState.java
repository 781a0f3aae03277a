/*
 * Lists four indicator light states, each giving a text color and a background color as int
 * values.
 */
package app.alerts;

/** State of an indicator light */
public enum IndicatorState {
    ARMED(0, 0xFFFFFFFF, 0xFF000000),
    NORMAL(1, 0xFF00FF00, 0xFF000000),
    CAUTION(2, 0xFFFFFF00, 0xFF000000),
    WARNING(3, 0xFFFFFFFF, 0xFFFF0000);
    public final int textColor;
    public final int backgroundColor;

    IndicatorState(int code, int textColor, int backgroundColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }
}
