/*
 * Holds three independent switch flags. clone and copyShallow both return a shallow copy, and
 * since every field is primitive the copy shares no state.
 */
package app.avionics;

public class SwitchPanel extends BaseModel
{
	public boolean outer;
	public boolean middle;
	public boolean inner;

	@Override
	public Object clone()
	{
		return super.copyShallow();
	}

	@Override
	public BaseModel copyShallow()
	{
		return super.copyShallow();
	}

	public void setOuter(final boolean outer)
	{
		this.outer = outer;
	}

	public void setMiddle(final boolean middle)
	{
		this.middle = middle;
	}

	public void setInner(final boolean inner)
	{
		this.inner = inner;
	}

}
