/*
 * A touch-area base that prebuilds two sprites sized w by h: a black frame bitmap with a 1-px
 * stroke in the replaceable bitmap field, and a labeled cross bitmap in the fixed crossBitmap
 * field.
 */
package app.cockpit.label;

import android.content.Context;

import app.drawing.ChartUtils;
import app.graphics.CenteredSprite;
import app.motion.touch.TouchHandler;

public abstract class BufferedLabel extends TouchHandler {
    // Internal
    public final CenteredSprite crossBitmap;
    public CenteredSprite bitmap;

    public BufferedLabel(Context context, int x, int y, int w, int h, int displayRate, String text) {
        super(x, y, w, h, null);
        this.moved = true;
        bitmap = new CenteredSprite(ChartUtils.createBlackFrameBitmap(w, h, 1));
        crossBitmap = new CenteredSprite(ChartUtils.createLabeledBitmap(w, h, true, null));
    }
}
