/*
 * Needle drawn at (originX, originY) whose sprites are rotated to show a value. setRange stores
 * minValue and the degrees-per-unit scale, rotateTo turns a value into a clamped angle on both
 * sprites, and draw picks the warning sprite only when it exists and alertState is WARNING. Until
 * setRange is called, scale is 0, so every value maps to minAngle.
 */
package app.cockpit.needle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.alerts.IndicatorStyle;
import app.graphics.NumberUtils;
import app.graphics.RotatableSprite;
import app.motion.touch.Painter;
import app.motion.touch.Timer;

public class RotatingNeedle implements Painter
{
	public final RotatableSprite primaryBitmap;
	/**
	 * Null when no warningId was given; draw then always uses primaryBitmap.
	 */
	public RotatableSprite warningBitmap;
	/**
	 * Null behaves like any state other than WARNING, so the primary sprite is drawn.
	 */
	public IndicatorStyle alertState;

	public final float minAngle, maxAngle;
	public float minValue, scale;
	public float originX;
	public final float originY;


	public RotatingNeedle(Context context, float originX, float originY, int normalId, Integer warningId, float minAngle, float maxAngle)
	{
		this.originX = originX;
		this.originY = originY;

		primaryBitmap = new RotatableSprite(context, normalId);
		primaryBitmap.setAlignment(RotatableSprite.Alignment.BOTTOMCENTER);
		primaryBitmap.centerHorizontally();
		// Both sprites use the same alignment and offsets, so swapping between them does not move
		// the needle.
		primaryBitmap.offsetY = -primaryBitmap.getHeight();

		if (warningId != null)
		{
			warningBitmap = new RotatableSprite(context, warningId);
			warningBitmap.setAlignment(RotatableSprite.Alignment.BOTTOMCENTER);
			warningBitmap.centerHorizontally();
			warningBitmap.offsetY = -warningBitmap.getHeight();
		}

		this.minAngle = minAngle;
		this.maxAngle = maxAngle;
	}


	/**
	 * Example: minAngle -120, maxAngle 120 and setRange(0,100) give scale 2.4. Value 50 gives
	 * -120+120=0, and value 150 is clamped to 120. For the reversed case, minAngle 120 and
	 * maxAngle -120 give scale -2.4, and the angles are negated so the clamp still receives its
	 * lower bound first. Value 0 gives 120, and value 50 gives 0.
	 */
	public void rotateTo(float value)
	{
		// Si minAngle>maxAngle la escala pinta de derecha a izquierda
		float angle =
				minAngle > maxAngle ?
						-NumberUtils.clampFloat(-minAngle, -maxAngle, -minAngle + ((value - minValue) * (-scale))) :
						NumberUtils.clampFloat(minAngle, maxAngle, minAngle + ((value - minValue) * scale));

		// The same angle is written to both sprites, so the needle points the same way whichever
		// one draw picks.
		primaryBitmap.rotation = (angle + 90);
		if (warningBitmap != null)
			warningBitmap.rotation = (angle + 90);
	}


	@Override
	public void draw(Canvas canvas, Paint paint, Timer timer)
	{
		if (warningBitmap == null || alertState != IndicatorStyle.WARNING)
			primaryBitmap.drawAt(canvas, paint, originX, originY);
		else // alertState == IndicatorStyle.WARNING
			warningBitmap.drawAt(canvas, paint, originX, originY);
	}


	/**
	 * The result is negative when minAngle is greater than maxAngle.
	 */
	public float getRange()
	{
		return maxAngle - minAngle;
	}


	public int getBitmapHeight()
	{
		return primaryBitmap.getHeight();
	}


	/**
	 * A zero-width value range gives scale 0 instead of dividing by zero, which pins every value
	 * to minAngle.
	 */
	public void setRange(float minVal, float maxVal)
	{
		this.minValue = minVal;
		float rangeVal = maxVal - minVal;
		scale = rangeVal != 0 ? (maxAngle - minAngle) / rangeVal : 0;
	}
}
