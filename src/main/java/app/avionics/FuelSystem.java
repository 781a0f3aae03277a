/*
 * Holds one engine's fuel feed, with flow and pressure in FloatValue holders and the pump switch
 * and two commands as primitives. copyShallow and clone both produce the same copy.
 */
package app.avionics;

/**
 * An engine's fuel feed (flowRate, pressure, pumpOn), and in AircraftSettings the flight director
 * (pumpOn = director on, pitchCommand/rollCommand = its pitch and roll commands).
 */
public class FuelSystem extends BaseModel
{
	public FloatValue flowRate = new FloatValue();
	public FloatValue pressure = new FloatValue();
	public boolean pumpOn;
	public float pitchCommand;
	public float rollCommand;

	@Override
	public BaseModel copyShallow()
	{
		return clone();
	}

	@Override
	public FuelSystem clone()
	{
		// The copy comes from BaseModel's copyShallow, not this class's override, which calls
		// clone and would loop back into this method.
		FuelSystem fuelSystem = (FuelSystem) super.copyShallow();
		fuelSystem.flowRate = this.flowRate.clone();
		fuelSystem.pressure = this.pressure.clone();
		return fuelSystem;
	}

	/**
	 * The setters only assign; they do no range checks.
	 */
	public void setPumpOn(final boolean pumpOn)
	{
		this.pumpOn = pumpOn;
	}

	public void setPitchCommand(final float pitchCommand)
	{
		this.pitchCommand = pitchCommand;
	}

	public void setRollCommand(final float rollCommand)
	{
		this.rollCommand = rollCommand;
	}
}
