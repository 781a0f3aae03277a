/*
 * Stores a count, a minimum and a maximum. Each is set on its own, and nothing checks that
 * minValue stays below maxValue.
 */
package app.avionics;

public class Gauge extends BaseModel
{
	public int count;
	public float minValue;
	public float maxValue;

	public void applyIndex(final int index)
	{

	}

	public void setCount(final int count)
	{
		this.count = count;
	}

	public void applyEnabled(final boolean value)
	{

	}

	public void setMinValue(final float minValue)
	{
		this.minValue = minValue;
	}

	public void setMaxValue(final float maxValue)
	{
		this.maxValue = maxValue;
	}

}
