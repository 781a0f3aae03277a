/*
 * Holds an enabled flag and a boxed Float threshold, which stays null until setThreshold is
 * called. Copies are shallow, so a copy refers to the same Float, which is immutable.
 */
package app.avionics;

public class FlaggedThreshold extends BaseModel
{
	public boolean enabled;
	public Float threshold;

	@Override
	public BaseModel copyShallow()
	{
		return clone();
	}

	@Override
	public FlaggedThreshold clone()
	{
		return (FlaggedThreshold) super.copyShallow();
	}

	public void setEnabled(final boolean enabled)
	{
		this.enabled = enabled;
	}

	public void applyMinimum(final Float minimum)
	{

	}

	public void applyMaximum(final Float maximum)
	{

	}

	public void setThreshold(final Float threshold)
	{
		this.threshold = threshold;
	}

}
