/*
 * Groups a UTC clock, a local clock and two alarm settings, with a mode number that controls the
 * local clock's hour format. clone gives the copy the result of cloning each of these four members
 * rather than shared references.
 */
package app.avionics;

public class Clocks implements Cloneable
{
	public int mode;
	public Clock utcClock = new Clock();
	public Clock localClock = new Clock();
	public HourSetting alarmOne = new HourSetting();
	public HourSetting alarmTwo = new HourSetting();

	/**
	 * Mode 0 is 24-hour and 1 is twelve-hour, affecting only localClock (the clock those modes show). Other values store mode
	 * without changing format.
	 */
	public void setMode(final int clockMode)
	{
		this.mode = clockMode;
		switch (clockMode)
		{
			case 0 ->
			{
				// Returns early when the format already matches, so a repeated mode does not
				// rebuild the text.
				if (!this.localClock.twelveHourMode) return;
				this.localClock.twelveHourMode = false;
				this.localClock.refreshText();
			}
			case 1 ->
			{
				if (this.localClock.twelveHourMode) return;
				this.localClock.twelveHourMode = true;
				this.localClock.refreshText();
			}
		}
	}

	public Clocks()
	{
		setMode(0);
	}

	@Override
	public Clocks clone()
	{
		try
		{
			Clocks newClocks = (Clocks) super.clone();
			newClocks.utcClock = this.utcClock.clone();
			newClocks.localClock = this.localClock.clone();
			newClocks.alarmOne = this.alarmOne.clone();
			newClocks.alarmTwo = this.alarmTwo.clone();
			return newClocks;
		} catch (CloneNotSupportedException e)
		{
			return this;
		}
	}

	public boolean isUtc()
	{
		// Mode 2 is read as UTC here; setMode stores it but leaves the local clock's format
		// unchanged.
		return this.mode == 2;
	}
}
