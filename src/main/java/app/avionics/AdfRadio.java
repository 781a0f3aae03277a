package app.avionics;

public class AdfRadio extends RadioTuner
{
	public AdfRadio()
	{
		// Whole steps of 1000, with a fine step of 50.
		super(108000, 117950, 50, 1000, 108000, 108000, 1000, "000.00");
	}

	@Override
	public AdfRadio clone()
	{
		return (AdfRadio) super.clone();
	}

	@Override
	public BaseModel copyShallow()
	{
		return clone();
	}

}
