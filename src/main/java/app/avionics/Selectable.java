package app.avionics;

/**
 * Holds a label, an active flag and a FloatSink of settings. clone replaces the copy's settings
 * with settings.clone() instead of sharing the reference. label starts empty, and setLabel stores
 * whatever it receives.
 */
public class Selectable extends BaseModel
{
	public FloatSink settings = new FloatSink();
	public String label = "";
	public boolean active;

	@Override
	public BaseModel copyShallow()
	{
		return clone();
	}


	@Override
	public Selectable clone()
	{
		Selectable selectable = (Selectable) super.copyShallow();
		selectable.settings = this.settings.clone();
		return selectable;
	}

	public boolean isActive()
	{
		return active;
	}

	public void setActive(final boolean active)
	{
		this.active = active;
	}

	public void setLabel(final String label)
	{
		this.label = label;
	}

	public void validateLabel(final String oldValue)
	{

	}
}
