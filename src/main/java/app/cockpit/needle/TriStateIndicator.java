/*
 * Pointer indicator with three sprites, for normal, caution and warning. All three are centred
 * horizontally and given the same anchor offset, so changing the level swaps the image without
 * moving it. draw picks the sprite from alertLevel at every frame.
 */
package app.cockpit.needle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.alerts.IndicatorStyle;
import app.graphics.BitmapUtils;
import app.graphics.Sprite;
import app.motion.touch.Timer;

public class TriStateIndicator extends PointerIndicator
{
	public final Sprite cautionBitmap, warningBitmap;
	/**
	 * It must be set before the first draw: a switch on a null enum throws NullPointerException.
	 */
	public IndicatorStyle alertLevel;


	public TriStateIndicator(Context context, float position, float originY, Anchor anchor, int spriteId, int cautionId, int warningId)
	{
		super(context, position, originY, anchor, spriteId);

		cautionBitmap = new Sprite(BitmapUtils.loadBitmap(context, cautionId));
		warningBitmap = new Sprite(BitmapUtils.loadBitmap(context, warningId));

		cautionBitmap.centerHorizontally();
		warningBitmap.centerHorizontally();

		// The three sprites get identical vertical offsets.
		applyAnchor(bitmap);
		applyAnchor(cautionBitmap);
		applyAnchor(warningBitmap);
	}


	@Override
	public void draw(Canvas canvas, Paint paint, Timer timer)
	{
		Sprite sprite;
		switch (alertLevel)
		{
			case NORMAL: sprite = bitmap; break;
			case CAUTION: sprite = cautionBitmap; break;
			case WARNING: sprite = warningBitmap; break;
			// Any other IndicatorStyle value draws nothing at all.
			default: return;
		}
		sprite.drawAt(canvas, paint, position, originY);
	}


	@Override
	public void setPosition(float value)
	{
		position = value;
	}
}
