/*
 * Splits a vector, given by its length and angle, into components along and across a base angle,
 * using the normalized difference between the two angles.
 */
package app.avionics;

import app.graphics.NumberUtils;

public class PolarVector extends BaseModel
{
	public float baseAngle;
	public float angle;
	public float length;


	@Override
	public BaseModel copyShallow()
	{
		return clone();
	}

	@Override
	public PolarVector clone()
	{
		return (PolarVector) super.copyShallow();
	}

	public float getForward()
	{
		// Angles are in degrees. For example, length 10, angle 90 and base 30 give 10·cos 60° = 5
		// forward and 10·sin 60° ≈ 8.66 lateral.
		return (float) (length * Math.cos(Math.toRadians(getAngleDifference())));
	}

	public float getLateral()
	{
		return (float) (length * Math.sin(Math.toRadians(getAngleDifference())));
	}
	public float getAngleDifference()
	{
		return NumberUtils.normalizeAngle(angle - baseAngle);
	}

	public void setAngle(final float angle)
	{
		this.angle = angle;
	}

	public void setBaseAngle(final float baseAngle)
	{
		this.baseAngle = baseAngle;
	}

	public void setLength(final float length)
	{
		this.length = length;
	}
}
