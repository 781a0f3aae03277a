/*
 * Keeps four independent alarm flags that callers set one at a time, and reports whether any of
 * them is raised.
 */
package app.avionics;

public class Alarms extends BaseModel
{
	public boolean masterWarning;
	public boolean cautionLight;
	public boolean fireWarning;
	public boolean stallWarning;

	public boolean hasActiveAlarm()
	{
		// A single raised flag is enough to make this true.
		return this.masterWarning || this.cautionLight || this.fireWarning || this.stallWarning;
	}


	public void setMasterWarning(final boolean masterWarning)
	{
		this.masterWarning = masterWarning;
	}

	public void setCautionLight(final boolean cautionLight)
	{
		this.cautionLight = cautionLight;
	}

	public void setFireWarning(final boolean fireWarning)
	{
		this.fireWarning = fireWarning;
	}

	public void setStallWarning(final boolean stallWarning)
	{
		this.stallWarning = stallWarning;
	}

}
