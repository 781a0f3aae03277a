/*
 * Holds an angle and a range with visibility and lock flags, each set directly without validation.
 * Every field, inherited ones included, is primitive, so a shallow copy shares no state.
 */
package app.avionics;

public class Indicator extends BaseModel
{
	public float angle;
	public float range;
	public boolean visible;
	public boolean locked;

	@Override
	public BaseModel copyShallow()
	{
		return clone();
	}

	@Override
	public Indicator clone()
	{
		return (Indicator) super.copyShallow();
	}

	public boolean isLocked()
	{
		return this.locked;
	}

	public boolean isVisible()
	{
		return this.visible;
	}

	public void setLocked(final boolean locked)
	{
		this.locked = locked;
	}

	public void setRange(final float range)
	{
		this.range = range;
	}

	public void setVisible(final boolean visible)
	{
		this.visible = visible;
	}

	public void setAngle(final float angle)
	{
		this.angle = angle;
	}

}
