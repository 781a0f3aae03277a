/*
 * Draws a two-layer knob, a fixed ring with a needle on top that turns by the rotation field in
 * degrees. The touch area is the ring sprite enlarged on each side by the width and height
 * padding. Subclasses set rotation as the user turns the knob.
 */
package app.cockpit.touch.knobs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.graphics.CenteredSprite;
import app.motion.touch.TouchHandler;
import app.motion.touch.Timer;

public abstract class DualKnob extends TouchHandler {

	public final CenteredSprite ringImage, needleImage;
	public final float scale;
	public float rotation;
	
	public DualKnob(Context context, int x, int y, int imageRing, int imageNeedle, int width, int height, float scale) {
		// The size starts at 1 by 1 and is replaced once the ring sprite is loaded and its size is
		// known.
		super(x, y, 1, 1);
		this.scale = scale;
		ringImage = new CenteredSprite(context, imageRing);
		needleImage = new CenteredSprite(context, imageNeedle);
		// The padding is added on both sides, so a 100-pixel ring with a width of 20 gives a
		// 140-pixel touch area.
		setWidth(ringImage.getWidth()+2*width);
		setHeight(ringImage.getHeight()+2*height);
		consumed = true;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, Timer timer) {
		canvas.save();
		canvas.translate(centerX, centerY);
		if( scale != 1f ){
			canvas.scale(scale, scale);
		}
		ringImage.drawAt(canvas, paint, 0, 0);
		// The ring is drawn before the rotation, so only the needle turns.
		canvas.rotate(rotation);
		needleImage.drawAt(canvas, paint, 0, 0);
		canvas.restore();
	}
 }
