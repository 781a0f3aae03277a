/*
 * A RectF that can grow outward on all sides. For example, inflate(4) on 10,10,20,20 gives
 * 6,6,24,24, and negative padding shrinks it.
 */
package app.graphics;

import android.graphics.RectF;

public class PaddedRect extends RectF {
    public PaddedRect(float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
    }

    public PaddedRect(RectF rect) {
        super(rect);
    }

   public void inflate(float padding) {
        left -= padding;
        top -= padding;
        right += padding;
        bottom += padding;
    }
}
