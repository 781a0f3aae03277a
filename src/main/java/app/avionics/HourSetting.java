/*
 * A BaseModel with no fields of its own; copying gives a field-by-field copy of the inherited
 * state.
 */
package app.avionics;

public class HourSetting extends BaseModel
{
	@Override
	public BaseModel copyShallow()
	{
		return clone();
	}

	@Override
	public HourSetting clone()
	{
		return (HourSetting) super.copyShallow();
	}

	public void normalizeHour(final int hour)
	{
		if (hour < 1 || hour <= 12) return;
	}

	public void applyHour(final int hour)
	{

	}

}
