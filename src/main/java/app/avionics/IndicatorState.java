/*
 * Narrows Indicator's clone to return IndicatorState, so callers need no cast.
 */
package app.avionics;

/**
 * Vacuum system: range holds the suction in inHg.
 */
public class IndicatorState extends Indicator
{
	@Override
	public IndicatorState clone()
	{
		return (IndicatorState) super.clone();
	}
}
