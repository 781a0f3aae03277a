package app.cockpit.engine;

import android.graphics.Color;

import app.alerts.IndicatorStyle;

/**
 * Range from low to high, inclusive at both ends, with the style used inside it.
 */
public class ColorBand {

    public final float low;      // lower limit
    public final float high;     // high limit
    public final IndicatorStyle state;

    public final boolean flashing;

    public ColorBand(float low, float high, IndicatorStyle state) {
        this.low = low;
        this.high = high;
        this.state = state;
        // This constructor never flashes.
        this.flashing = false;
    }

    public ColorBand(float low, float high, IndicatorStyle state, boolean dash, boolean flash) {
        this.low = low;
        this.high = high;
        this.state = state;
        this.flashing = flash;
    }

    // color by style position: green, yellow, red, otherwise white
    public int getColor() {
        // NORMAL gives green (0,192,0), CAUTION yellow, WARNING red, anything else white.
        switch (state) {
            case NORMAL:
                return Color.rgb(0, 192, 0);
            case CAUTION:
                return Color.YELLOW;
            case WARNING:
                return Color.RED;
        }
        return Color.WHITE;
    }

}
