/*
 * A RadioChannel preset spanning 118000 to 136975, with whole steps of 1000 and fine steps of 25,
 * shown to three decimals after dividing by 1000.
 */
package app.avionics;

public class NavRadio extends RadioChannel
{
	public NavRadio()
	{
		super(118000, 136975, 25, 1000, 118000, 118000, 1000, "000.000");
	}

	@Override
	public NavRadio clone()
	{
		return (NavRadio) super.clone();
	}

	@Override
	public BaseModel copyShallow()
	{
		return clone();
	}


}
