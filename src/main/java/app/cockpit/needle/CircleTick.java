/*
 * Tick sprite for a circular gauge. Its anchor point is the sprite's horizontal middle, placed
 * warningOffset below its bottom edge, and the offsets are chosen so that this anchor lands
 * exactly on (circleX, circleY).
 */
package app.cockpit.needle;

import android.content.Context;

import app.graphics.RotatableSprite;

import com.peixsoft.glasscockpittosim.R;

public class CircleTick extends RotatableSprite
{
	public CircleTick(Context context, float circleX, float circleY, float warningOffset)
	{
		super(context, R.drawable.eiscirctick);
		anchorX = getHalfWidth();
		anchorY = getHeight() + warningOffset;
		setOffsetX(circleX);
		offsetY = circleY - anchorY;
	}

	@Override
	public void setOffsetX(float circleX)
	{
		offsetX = circleX - getHalfWidth();
	}
}
