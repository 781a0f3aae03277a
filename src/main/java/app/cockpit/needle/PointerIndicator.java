/*
 * Painter that draws one sprite at (position, originY), where position is the horizontal
 * coordinate and setPosition changes it. The sprite is centred horizontally, and its vertical
 * offset comes from the Anchor given at construction.
 */
package app.cockpit.needle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.graphics.BitmapUtils;
import app.graphics.Sprite;
import app.motion.touch.Painter;
import app.motion.touch.Timer;

public class PointerIndicator implements Painter
{
	public enum Anchor {TOP, BOTTOM, CENTER}


	public float position;
	public float originY;
	public final Sprite bitmap;
	public Anchor anchor;


	public PointerIndicator(Context context, float position, float originY, Anchor anchor, int spriteId)
	{
		this.position = position;
		this.originY = originY;
		this.anchor = anchor;

		bitmap = new Sprite(BitmapUtils.loadBitmap(context, spriteId));
		bitmap.centerHorizontally();
		applyAnchor(bitmap);
	}


	/**
	 * TOP sets the offset to 0, BOTTOM sets it to minus the sprite height, and CENTER uses
	 * centerVertically. The method is public so that subclasses can give their extra sprites the
	 * same offset.
	 */
	public void applyAnchor(Sprite sprite)
	{
		switch (anchor)
		{
			case TOP:
				sprite.offsetY = 0;
				break;
			case BOTTOM:
				sprite.offsetY = -sprite.getHeight();
				break;
			case CENTER:
				sprite.centerVertically();
				break;
		}
	}


	@Override
	public void draw(Canvas canvas, Paint paint, Timer timer)
	{
		bitmap.drawAt(canvas, paint, position, originY);
	}


	public void setPosition(float value)
	{
		position = value;
	}
}
