/*
 * Adds an offset field to FloatValue; the inherited getValue ignores it and returns value
 * unchanged.
 */
package app.avionics;

public class OffsetValue extends FloatValue
{
	public float offset;

	@Override
	public BaseModel copyShallow()
	{
		return clone();
	}

	@Override
	public OffsetValue clone()
	{
		return (OffsetValue) super.clone();
	}
}
