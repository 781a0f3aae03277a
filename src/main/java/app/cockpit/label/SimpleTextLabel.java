package app.cockpit.label;

import android.graphics.Color;

public abstract class SimpleTextLabel extends TextLabel {
    public SimpleTextLabel(int x, int y, int w, String text, int normalColor) {
        // 22 px high with 20 px text, a black normal color and a stroke width of 1.
        super(x, y, w, 22, text, 20, Color.BLACK, normalColor, 1);
    }
}
