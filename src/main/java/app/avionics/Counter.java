/*
 * Holds one integer count, set through setCount.
 */
package app.avionics;

public class Counter extends BaseModel
{
	public int count;

	public void setCount(final int count)
	{
		this.count = count;
	}

	public void applyStep(final int step)
	{

	}

}
