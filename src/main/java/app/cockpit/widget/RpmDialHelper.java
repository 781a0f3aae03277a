/*
 * Holds the background sprite, the needle sprite and the spring-driven rotation model for a
 * difference needle. The constructor places both sprites relative to one anchor point. Callers set
 * the model's angle, and update then advances the spring and turns the needle to match.
 */
package app.cockpit.widget;

import android.content.Context;
import app.graphics.BitmapUtils;
import app.graphics.Interpolator;
import app.graphics.RotatableSprite;
import app.graphics.Sprite;
import app.motion.touch.Rotation;
import app.motion.touch.Updatable;
import com.peixsoft.glasscockpittosim.R;

public class RpmDialHelper implements Updatable {

    public final Sprite background;
    public final RotatableSprite needle;
    public final Rotation needleModel;

    public RpmDialHelper(final Context context, final float x, final float y, final int damping, final float min, final float max) {

        background = new Sprite(BitmapUtils.loadBitmap(context, R.drawable.rpmdifback), x, y);
        // Shifting up by the full height and left by half the width puts the bitmap's bottom
        // center on the anchor.
        background.shiftY(-background.getHeight());
        background.shiftX(-background.getHalfWidth());

        needle = new RotatableSprite(context, R.drawable.rpmdifaguja);
        needle.setAlignment(RotatableSprite.Alignment.BOTTOMCENTER);
        needle.shiftX(x + 1);
        needle.shiftY(y - needle.getHalfHeight());

        // The model's angle is bounded by min and max, and damping sets how the spring follows a
        // new angle.
        needleModel = new Rotation(damping, min, max);
    }

    @Override
    public void update() {
        // The spring advances before its angle is read, so the needle uses this tick's damped
        // value. For example, an angle of 25 gives a 45° rotation.
        needleModel.spring.update();
        // map the ±50 difference onto a ±90° needle swing
        needle.rotation = Interpolator.interpolate(-50, +50, -90, +90, needleModel.getAngle());
    }
}
