/*
 * Base for the avionics models, providing copying through Object.clone, a fault state made of two
 * flags, and a tick countdown.
 */
package app.avionics;

public class BaseModel implements Cloneable
{
	public boolean selected;
	public int remainingTicks = 0;

	public boolean secondaryFault;
	public boolean primaryFault;


	@Override
	public Object clone()
	{

		// Goes through copyShallow, so a subclass that overrides copyShallow decides what clone
		// returns.
		return copyShallow();
	}

	public BaseModel copyShallow()
	{
		try
		{
			return (BaseModel) super.clone();
		} catch (CloneNotSupportedException ex)
		{
			return this;
		}
	}

	public boolean isFaulted() { return hasFault(); }

	public boolean isFailed() { return hasFault(); }

	public boolean hasFault()
	{
		return primaryFault || secondaryFault;
	}

	public void setPrimaryFault(boolean primaryFault)
	{
		this.primaryFault = primaryFault;
	}

	public boolean tickAndCheckExpired()
	{
		// Counts down once per call and stops at zero, so with remainingTicks 2 the calls return
		// false, true, true.
		if (this.remainingTicks > 0) this.remainingTicks--;
		return (this.remainingTicks == 0);
	}

	public void setHidden(final boolean hidden)
	{
		this.selected = hidden;
	}
}
