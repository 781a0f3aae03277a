/*
 * Measures the time elapsed since the last switch to RUNNING and writes it into its Clock. update
 * refreshes the clock only while running. READY resets the reading to zero, and STOPPED leaves the
 * last reading in place.
 */
package app.avionics;

import app.motion.touch.Updatable;

public class Stopwatch extends BaseModel implements Updatable
{

	public final Clock clock;
	public TimerState state = TimerState.READY;
	public long startTime;

	public Stopwatch()
	{
		this.clock = new Clock();
		setState(TimerState.READY);
	}

	public void setState(final TimerState newState)
	{
		this.state = newState;
		switch (this.state)
		{
			case READY -> this.clock.setFromMillis(0);
			case STOPPED ->
			{
			}
			case RUNNING ->
			{
				// Entering RUNNING again after STOPPED resets the start time, so the count starts
				// from zero rather than resuming.
				this.startTime = System.currentTimeMillis();
				update();
			}
		}
	}

	@Override
	public void update()
	{
		if (this.state == TimerState.RUNNING)
		{
			updateClock();
		}
	}

	public final void updateClock()
	{
		this.clock.setFromMillis(System.currentTimeMillis() - this.startTime);
		if (this.clock.rawHours >= 100)
		{
			// secondaryText shows only rawHours modulo 100, so once 100 hours pass the reading is
			// held at 99:59:59.
			this.clock.setTime(99, 59, 59);
		}
	}


	public enum TimerState
	{
		READY, RUNNING, STOPPED
	}


}
