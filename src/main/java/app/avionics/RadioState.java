/*
 * Holds the transponder code and mode; isEnabled derives the replying state from the mode.
 */
package app.avionics;

/**
 * Transponder: the squawk code as four octal digits (1200 is 1200) and the mode (0 off, 1 standby,
 * 2 on, 3 alt, 4 test).
 */
public class RadioState extends BaseModel
{
	public int code = 1200;
	public int mode;

	@Override
	public BaseModel copyShallow()
	{
		return clone();
	}

	@Override
	public RadioState clone()
	{
		// The copy comes from BaseModel's copyShallow, not this class's override, which calls
		// clone and would recurse.
		return (RadioState) super.copyShallow();
	}

	/**
	 * True while the transponder replies (mode 2 and above: on, alt).
	 */
	public boolean isEnabled()
	{
		// Mode 1 (standby) gives false, while 3 (alt) gives true. Test (4) also counts as enabled.
		return this.mode >= 2;
	}

	public void setCode(final int code)
	{
		this.code = code;
	}

	public void setMode(final int mode)
	{
		this.mode = mode;
	}
}
