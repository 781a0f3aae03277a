package app.avionics;

public class SwitchPanel extends BaseModel
{
	public boolean primary;
	public boolean secondary;
	public boolean standby;

	/**
	 * Both copy routes give a plain field copy. All flags are primitives, so nothing is shared.
	 */
	@Override
	public Object clone()
	{
		return super.copyShallow();
	}

	@Override
	public BaseModel copyShallow()
	{
		return super.copyShallow();
	}

	public void setPrimary(final boolean primary)
	{
		this.primary = primary;
	}

	public void setSecondary(final boolean secondary)
	{
		this.secondary = secondary;
	}

	public void setStandby(final boolean standby)
	{
		this.standby = standby;
	}

}
