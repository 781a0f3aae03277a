/*
 * Wraps one float. Subclasses override getValue to derive a result from it, so readers should call
 * getValue rather than read value directly.
 */
package app.avionics;

public class FloatValue extends BaseModel
{
	public float value;

	@Override
	public BaseModel copyShallow()
	{
		return clone();
	}

	@Override
	public FloatValue clone()
	{
		return (FloatValue) super.copyShallow();
	}

	public float getValue()
	{
		return value;
	}

	public void setValue(final float value)
	{
		this.value = value;
	}
}
