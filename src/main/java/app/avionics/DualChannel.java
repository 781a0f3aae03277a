/*
 * Pairs a left and a right Indicator with an active flag; both indicators are created in the
 * constructor and, being final, are never reassigned.
 */
package app.avionics;

public class DualChannel extends BaseModel
{
	public final Indicator leftSide;
	public final Indicator rightSide;


	public boolean active;

	public void setActive(final boolean active)
	{
		this.active = active;
	}

	public void applyOffset(final float offset)
	{

	}

	public DualChannel()
	{
		this.leftSide = new Indicator();
		this.rightSide = new Indicator();
	}
}
