/*
 * Pairs an enabled flag with a ScaledValue2 tuning value. Both copy paths give the copy its own
 * cloned tuning object, so changing one control's tuning does not reach its copy.
 */
package app.avionics;

public class Control extends BaseModel
{
	public ScaledValue2 tuning = new ScaledValue2();
	public boolean enabled;

	/**
	 * Repeats copyShallow's body instead of calling it, so a change to either copy path must be
	 * mirrored in the other.
	 */
	@Override
	public Object clone()
	{
		Control control = (Control) super.copyShallow();
		control.tuning = this.tuning.clone();
		return control;
	}


	@Override
	public BaseModel copyShallow()
	{
		Control control = (Control) super.copyShallow();
		control.tuning = this.tuning.clone();
		return control;
	}

	public void setEnabled(final boolean enabled)
	{
		this.enabled = enabled;
	}

	public void applyLimit(final double limit)
	{

	}

	public void applyGain(final double gain)
	{

	}

	public void applyDelay(final double delay)
	{

	}

	public void applyInhibit(final boolean inhibit)
	{

	}

	public void applyOverride(final boolean override)
	{

	}

	public void applyRatio(final double ratio)
	{

	}

	public void applyOffset(final double offset)
	{

	}

	public void applyFlag(final boolean value)
	{

	}
}
