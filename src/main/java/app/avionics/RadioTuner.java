/*
 * A RadioChannel whose constructor takes scale as an int, widened to RadioChannel's float
 * parameter. ComRadio and AdfRadio only fix these constructor arguments, and copying stays
 * shallow.
 */
package app.avionics;

public class RadioTuner extends RadioChannel
{
	/**
	 * Passes every setting to RadioChannel unchanged. formatString is the DecimalFormat pattern.
	 */
	public RadioTuner(final int minValue, final int maxValue, final int fineStep, final int stepSize, final int activeValue,
			final int standbyValue, final int scale, final String formatString
	)

	{
		super(minValue, maxValue, fineStep, stepSize, activeValue, standbyValue, scale, formatString);
	}

	@Override
	public RadioTuner clone()
	{
		return (RadioTuner) super.clone();
	}

	@Override
	public BaseModel copyShallow()
	{
		return clone();
	}

}
