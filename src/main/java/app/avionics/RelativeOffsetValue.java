package app.avionics;

public class RelativeOffsetValue extends OffsetValue
{
	public float reference;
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
	 * When relative (the default), returns value minus reference, e.g. 12 and 5 give 7.
	 */
	@Override
	public float getValue()
	{
		if (this.relative) return this.value - this.reference;
		return this.value;
	}

	public float getReference() { return this.reference; }

	public void setReference(final float reference)
	{
		this.reference = reference;
	}

	public void adjustOffset(final float offset)
	{

	}

}
