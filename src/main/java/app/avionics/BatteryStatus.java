/*
 * Holds battery readings as nullable Integers, so a missing reading stays distinct from zero,
 * together with a health value.
 */
package app.avionics;

public class BatteryStatus extends BaseModel
{
	public BatteryHealth health;
	public Integer voltage;
	public Integer temperature;
	public Integer remainingCapacity;
	public Integer designCapacity;
	public Integer cycleCount;
	public long updatedTime;

	public Float getChargePercent()
	{
		// Gives the percentage of design capacity; for example, remaining 450 and design 600 give
		// 75.0. A design capacity of 0 gives Infinity, or NaN when remaining is also 0.
		if (remainingCapacity != null && designCapacity != null)
			return ((float) (remainingCapacity * 100)) / designCapacity;
		return null;
	}

	public enum BatteryHealth
	{
		UNKNOWN("Unknown"), COLD("Cold"), DEAD("Dead"), GOOD("Good"), OVERHEAT("Overheat"),
		OVER_VOLTAGE("Over Voltage"), UNSPECIFIED_FAILURE("Unspecified Failure");

		BatteryHealth(final String s)
		{
		}


	}
}
