/*
 * A RadioTuner preset spanning 100000 to 1799900, with whole step 100000 and fine step 1000, shown
 * to one decimal after dividing by 1000.
 */
package app.avionics;

public class ComRadio extends RadioTuner
{
	public ComRadio()
	{
		super(100000, 1799900, 1000, 100000, 100000, 100000, 1000, "000.0");
	}

	@Override
	public ComRadio clone()
	{
		return (ComRadio) super.clone();
	}

	@Override
	public BaseModel copyShallow()
	{
		return clone();
	}


}
