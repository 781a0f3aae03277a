/*
 * A 6-px-wide magenta bar that spans vertically from 0 to value. For negative values, top and
 * bottom are swapped so that top never exceeds bottom; for example, -12 gives top -12 and bottom
 * 0.
 */
package app.cockpit.label;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class ValueBar {
    public final RectF bounds;
    public float value;
    public Paint paint;

    public ValueBar(float x) {
        this.bounds = new RectF(x, 0, x + 6, 0);
        paint = new Paint();
        paint.setColor(Color.MAGENTA);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setValue(float value) {
        this.value = value;
        if (value < 0) {
            bounds.top = value;
            bounds.bottom = 0;
        } else {
            bounds.top = 0;
            bounds.bottom = value;
        }
    }
}
