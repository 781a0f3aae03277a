/*
 * A FloatValue whose getValue subtracts variation while relative is true; the offset inherited
 * from OffsetValue is stored but not used in the result.
 */
package app.avionics;

public class RelativeOffsetValue extends OffsetValue
{
	public float variation;
	public boolean relative = true;

	@Override
	public BaseModel copyShallow()
	{
		return clone();
	}

	@Override
	public RelativeOffsetValue clone()
	{
		return (RelativeOffsetValue) super.clone();
	}

	/**
	 * When relative (the default), returns value minus variation, e.g. 12 and 5 give 7.
	 */
	@Override
	public float getValue()
	{
		if (this.relative) return this.value - this.variation;
		// With relative set to false, variation is ignored and the raw value is returned.
		return this.value;
	}

	public float getVariation() { return this.variation; }

	public void setVariation(final float variation)
	{
		this.variation = variation;
	}

	public void adjustOffset(final float offset)
	{

	}

}
