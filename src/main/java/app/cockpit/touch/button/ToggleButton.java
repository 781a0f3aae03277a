/*
 * Base for image buttons that hold normal, pressed and disabled sprites and draw one of them at
 * the centre, scaled by scale. The touch size is the normal image plus the margins on each side.
 * onPress and onRelease change pressed only while the button is enabled and shown. draw chooses
 * the disabled image whenever enabled is false, whatever pressed is.
 */
package app.cockpit.touch.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.graphics.CenteredSprite;
import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;

public abstract class ToggleButton extends TouchHandler {
    public final CenteredSprite normalBitmap;
    public final CenteredSprite pressedBitmap;
    public final CenteredSprite disabledBitmap;

    final public float scale;
    public boolean pressed;
    public boolean enabled;
    public boolean shown;

    public ToggleButton(Context context, int x, int y, int resDefault, Integer resPressed, int marginX, int marginY, float scale) {
        // The initial 1 by 1 size is replaced below once the image size is known.
        super(x, y, 1, 1);
        this.scale = scale;
        enabled = true;
        shown = true;

        normalBitmap = new CenteredSprite(context, resDefault);
        pressedBitmap = new CenteredSprite(context, resPressed);
        // Uses the same image as the normal state; LabelButton tells the two apart by text colour.
        disabledBitmap = new CenteredSprite(context, resDefault);

        // A 40 by 20 image with margins 30 and 10 gives a 100 by 40 touch area; scale does not
        // enter this size.
        setWidth(marginX * 2 + normalBitmap.getWidth());
        setHeight(marginY * 2 + normalBitmap.getHeight());

        consumed = true;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        if (shown) {
            canvas.save();
            canvas.translate(centerX, centerY);
            // Skips the scale call in the common case of scale 1.
            if (scale != 1) {
                canvas.scale(scale, scale);
            }

            CenteredSprite b;
            if (!enabled) {
                b = disabledBitmap;
            } else {
                b = pressed ? pressedBitmap : normalBitmap;
            }
            b.drawAt(canvas, paint, 0, 0);

            canvas.restore();
        }
    }

    @Override
    public void onPress(float x, float y) {
        if (enabled && shown) {
            pressed = true;
        }
    }

    @Override
    public void onRelease(float x, float y) {
        if (enabled && shown) {
            pressed = false;
        }
    }
}
