/*
 * Draws a single-sprite knob centred on its touch area and scaled by the given factor. The touch
 * area is the sprite size plus the width and height padding on each side. Subclasses add behaviour
 * through the touch and packet callbacks.
 */
package app.cockpit.touch.knobs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.graphics.CenteredSprite;
import app.motion.touch.TouchHandler;
import app.motion.touch.Timer;

public abstract class Knob extends TouchHandler {

	public final CenteredSprite image;
	public final float scale;
	
	public Knob(Context context, int x, int y, int resource, int width, int height, float scale) {
		super(x, y, 1, 1);
		this.scale = scale;
		image = new CenteredSprite(context, resource);
		// The padding is added on each side, so a width of 30 widens the area by 60.
		setWidth(image.getWidth()+2*width);
		setHeight(image.getHeight()+2*height);
		consumed = true;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, Timer timer) {
		canvas.save();
		canvas.translate(centerX, centerY);
		if( scale != 1f ){
			canvas.scale(scale, scale);
		}
		image.drawAt(canvas, paint, 0, 0);
		canvas.restore();
	}
}
