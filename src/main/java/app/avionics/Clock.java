/*
 * Keeps a time as hours, minutes and seconds, and maintains two fixed-width "HH:MM:SS" text
 * buffers from them. Each setter stores its wrapped value and rewrites the text only when that
 * value changes. setTime and setFromMillis clear updating while they set all three fields, then
 * rebuild the text once. displayText shows the hour of day, in twelve-hour form when
 * twelveHourMode is set. secondaryText shows rawHours modulo 100, so it can count past 24.
 */
package app.avionics;

public class Clock extends BaseModel
{
	public StringBuilder secondaryText;
	/**
	 * Both buffers must stay exactly eight characters long, because refreshText writes at fixed
	 * positions 0 to 1, 3 to 4 and 6 to 7.
	 */
	public StringBuilder displayText;
	public int hourOfDay;
	public int minutes;
	public int seconds;
	public boolean updating;
	public int rawHours;
	public boolean twelveHourMode;

	public Clock()
	{
		this.displayText = new StringBuilder(8);
		this.displayText.append("00:00:00");
		this.secondaryText = new StringBuilder(8);
		this.secondaryText.append("00:00:00");
		// updating gates refreshText; while it is false, setter changes are stored but the text is
		// left stale.
		this.updating = true;
	}

	/**
	 * Text updates are suppressed while the three fields are set, so the text is rebuilt once at
	 * the end.
	 */
	public void setTime(final int hours, final int minutes, final int seconds)
	{
		this.updating = false;
		setRawHours(hours);
		setMinutes(minutes);
		setSeconds(seconds);
		this.updating = true;
		refreshText();
	}

	@Override
	public BaseModel copyShallow()
	{
		return clone();
	}

	@Override
	public Clock clone()
	{
		Clock clock = (Clock) super.copyShallow();
		clock.displayText = new StringBuilder(this.displayText);
		clock.secondaryText = new StringBuilder(this.secondaryText);
		return clock;
	}

	public void applyDisplayOffset(final int offsetHours)
	{

	}

	public int getDisplayHour()
	{
		if (this.twelveHourMode)
		{
			// Maps 0 and 12 to 12 and 13 to 1, so midnight shows as hour 12.
			return (this.hourOfDay % 12 == 0) ? 12 : this.hourOfDay % 12;
		}
		return this.hourOfDay;
	}

	public void setRawHours(final int rawHours)
	{
		this.rawHours = rawHours;
		// hourOfDay wraps at 24, so rawHours 25 gives 1, while rawHours keeps the unwrapped value
		// for secondaryText.
		if (this.hourOfDay != rawHours % 24)
		{
			this.hourOfDay = rawHours % 24;
			refreshText();
		}
	}

	public void setMinutes(final int minutes)
	{
		if (this.minutes != minutes % 60)
		{
			this.minutes = minutes % 60;
			refreshText();
		}
	}

	public void setSeconds(final int seconds)
	{
		if (this.seconds != seconds % 60)
		{
			this.seconds = seconds % 60;
			refreshText();
		}
	}

	public final void refreshText()
	{
		if (this.updating)
		{
			if (this.twelveHourMode)
			{
				// In twelve-hour mode a one-digit hour is padded with a space instead of a zero,
				// as in " 9:05:07". A two-digit hour overwrites both positions.
				this.displayText.setCharAt(0, ' ');
			} else
			{
				this.displayText.setCharAt(0, '0');
			}
			if (getDisplayHour() > 9)
			{
				this.displayText.replace(0, 2, Integer.toString(getDisplayHour()));
			} else
			{
				this.displayText.replace(1, 2, Integer.toString(getDisplayHour()));
			}
			if (this.minutes > 9)
			{
				this.displayText.replace(3, 5, Integer.toString(this.minutes));
				this.secondaryText.replace(3, 5, Integer.toString(this.minutes));
			} else
			{
				this.displayText.setCharAt(3, '0');
				this.displayText.replace(4, 5, Integer.toString(this.minutes));
				this.secondaryText.setCharAt(3, '0');
				this.secondaryText.replace(4, 5, Integer.toString(this.minutes));
			}
			if (this.seconds > 9)
			{
				this.displayText.replace(6, 8, Integer.toString(this.seconds));
				this.secondaryText.replace(6, 8, Integer.toString(this.seconds));
			} else
			{
				this.displayText.setCharAt(6, '0');
				this.displayText.replace(7, 8, Integer.toString(this.seconds));
				this.secondaryText.setCharAt(6, '0');
				this.secondaryText.replace(7, 8, Integer.toString(this.seconds));
			}
			// Uses only the last two digits of rawHours, so 125 hours shows as "25".
			if (this.rawHours % 100 > 9)
			{
				this.secondaryText.replace(0, 2, Integer.toString(this.rawHours % 100));
			} else
			{
				this.secondaryText.setCharAt(0, '0');
				this.secondaryText.replace(1, 2, Integer.toString(this.rawHours % 100));
			}
		}
	}

	public void setFromMillis(final long millis)
	{
		this.updating = false;
		// Integer division drops the leftover milliseconds. For example, 3725400 ms gives 3725
		// seconds, which is 1 hour, 2 minutes and 5 seconds.
		long seconds = millis / 1000;
		setRawHours((int) (seconds / 3600));
		setMinutes((int) ((seconds % 3600) / 60));
		setSeconds((int) (seconds % 60));
		this.updating = true;
		refreshText();
	}
}
