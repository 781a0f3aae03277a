/*
 * Labelled button with the btnup and btndn images, 2 px margins, a font size of 26 and an optional
 * Screens model. The shorter constructor leaves the model null.
 */
package app.cockpit.touch.button;

import android.content.Context;

import app.screen.Screens;

import com.peixsoft.glasscockpittosim.R;

/// base for buttons with an active model
public abstract class PushButton extends LabelButton {
    public Screens model;

    /**
     * Moves the centre and the top-left corner together, keeping left = centerX - halfWidth and
     * top = centerY - halfHeight; the size stays as it is.
     */
    public void setPosition(int x, int y) {
        this.centerX = x;
        this.left = x - halfWidth;
        this.centerY = y;
        this.top = y - halfHeight;
    }

    public PushButton(Context context, int x, int y, float scale, String label) {
        this(context, x, y, scale, label, null);
    }

    public PushButton(Context context, int x, int y, float scale, String label, Screens model) {
        super(context, x, y, R.drawable.btnup, R.drawable.btndn, 2, 2, scale, label, 26);
        this.model = model;
    }
}
