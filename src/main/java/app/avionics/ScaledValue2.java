package app.avionics;

/**
 * getValue returns value times multiplier, which defaults to 1; for example, value 4 with
 * multiplier 2.5 gives 10.
 */
public class ScaledValue2 extends FloatValue
{
	public float multiplier = 1f;

	@Override
	public BaseModel copyShallow()
	{
		return clone();
	}

	@Override
	public ScaledValue2 clone()
	{
		return (ScaledValue2) super.clone();
	}

	@Override
	public float getValue()
	{
		return value * multiplier;
	}

}
