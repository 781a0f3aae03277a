/*
 * A DualTextLabel fixed at 88 by 24 px, with left text size 20, right text size 18, a black normal
 * colour and a 1-px stroke.
 */
package app.cockpit.label;

import android.content.Context;
import android.graphics.Color;

public abstract class ValueLabel extends DualTextLabel {
    public ValueLabel(Context context, int x, int y, String text, String primary, String secondary, int normalColor) {
        super(context, x, y, 88, 24, text, 20, primary, secondary, 18, Color.BLACK, normalColor, 1);
    }
}
