/*
 * Lists three indicator styles, each holding a numeric code, a text color and a background color
 * as int values.
 */
package app.alerts;

/** Style of an indicator light */
public enum IndicatorStyle {
    NORMAL(0, 0xFFFFFFFF, 0xFF000000),
    CAUTION(1, 0xFF000000, 0xFFFFFF00),
    WARNING(2, 0xFFFFFFFF, 0xFFFF0000);
    public final int code;
    public final int textColor;
    public final int backgroundColor;

    IndicatorStyle(int code, int textColor, int backgroundColor) {
        this.code = code;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }
}
