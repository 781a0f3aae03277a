/*
 * Models a tunable channel with an active and a standby integer value, each clamped to minValue
 * through maxValue, and keeps a formatted text copy of each. The text is the value divided by
 * scale, formatted with '.' as the separator and half-even rounding. It is rebuilt only when a
 * setter actually changes the stored value. Standby moves in whole steps that wrap across the
 * range, or in fine steps that wrap inside the current whole step. A fault blocks all four tuning
 * methods. Each tuning change loads a ten-tick countdown, and setActiveIfReady and
 * setStandbyIfReady ignore incoming values while it runs.
 */
package app.avionics;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class RadioChannel extends BaseModel
{
	public final DecimalFormat formatter;
	public int minValue;
	public int maxValue;
	public int fineStep;
	public int stepSize;
	public int activeValue;
	public int standbyValue;
	public float scale;
	public StringBuffer activeDisplay;
	public StringBuffer standbyDisplay;


	public RadioChannel(final int minValue, final int maxValue, final int fineStep, final int stepSize,
			final int activeValue, final int standbyValue, final float scale, final String formatString
	)
	{
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.fineStep = fineStep;
		this.stepSize = stepSize;
		this.activeValue = activeValue;
		this.standbyValue = standbyValue;
		this.scale = scale;
		// Setting the separator explicitly keeps the text independent of the default locale, so
		// 118000 / 1000 with "000.000" shows as "118.000" rather than "118,000".
		final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		this.formatter = new DecimalFormat(formatString, symbols);
		this.formatter.setRoundingMode(RoundingMode.HALF_EVEN);
		updateStandbyDisplay(this.standbyValue);
		updateActiveDisplay(this.activeValue);
		// remainingTicks starts at 0, so both checks pass and the active and standby values are
		// set to minValue, replacing the constructor arguments.
		if (this.tickAndCheckExpired()) setActiveValue(minValue, false);
		if (this.tickAndCheckExpired()) setStandbyValue(minValue, false);
	}

	public void setActiveIfReady(final int activeValue)
	{
		// Each call ticks the countdown. With 10 ticks loaded, the next nine calls are dropped and
		// the tenth is applied; after that, every call applies until the countdown is reloaded.
		if (this.tickAndCheckExpired()) setActiveValue(activeValue, false);
	}

	public void setStandbyIfReady(final int standbyValue)
	{
		if (this.tickAndCheckExpired()) { setStandbyValue(standbyValue, false);}
	}

	/**
	 * resetTimer loads 10 ticks. The stored value is clamped to the range minValue to
	 * maxValue.
	 */
	public synchronized void setActiveValue(final int newActiveValue, final boolean resetTimer)
	{
		if (resetTimer) { this.remainingTicks = 10;}
		final int currentValue = activeValue;
		// Clamps the value into range. With 118000 to 136975, a value of 140000 stores 136975 and
		// a value of 100000 stores 118000.
		this.activeValue = newActiveValue <= maxValue ? Math.max(newActiveValue, minValue) : maxValue;
		if (currentValue != this.activeValue) updateActiveDisplay(this.activeValue);
	}


	public synchronized void setStandbyValue(final int newStandbyValue, final boolean resetTimer)
	{
		if (resetTimer) { this.remainingTicks = 10;}
		final int currentValue = standbyValue;
		this.standbyValue = newStandbyValue <= maxValue ? Math.max(newStandbyValue, minValue) : maxValue;
		if (currentValue != standbyValue) updateStandbyDisplay(this.standbyValue);
	}


	public int decrementStandby()
	{
		int newValue;
		if (!this.hasFault())
		{
			if (standbyValue - this.stepSize >= minValue)
			{
				newValue = standbyValue - this.stepSize;

			} else
			{
				// Wraps to the top whole step and keeps the offset within the step. With min
				// 118000, max 136975 and step 1000, 118025 becomes 25 + 136000 = 136025.
				newValue = standbyValue % this.stepSize + maxValue / this.stepSize * this.stepSize;
			}
			setStandbyValue(newValue, true);
		}
		// Returns the stored value even when a fault blocked the change.
		return standbyValue;
	}

	public int decrementStandbyFine()
	{
		int newValue;
		if (!this.hasFault())
		{
			int currentValue = standbyValue;
			// Moves within the current whole step, e.g. 118000 minus fine step 25 with step 1000
			// becomes 118975.
			newValue = currentValue - this.fineStep;
			// wrap within the current step
			if (currentValue % this.stepSize - this.fineStep < 0) newValue += this.stepSize;
			setStandbyValue(newValue, true);
		}
		return standbyValue;
	}

	public int incrementStandby()
	{
		int newValue;
		if (!this.hasFault())
		{
			if (standbyValue + this.stepSize <= this.maxValue)
			{
				newValue = this.standbyValue + this.stepSize;
			} else
			{
				// Wraps to the lowest whole step and keeps the offset within the step. With the
				// same settings, 136500 plus 1000 exceeds 136975, so the value becomes 500 +
				// 118000 = 118500.
				newValue = this.standbyValue % this.stepSize + this.minValue / this.stepSize * this.stepSize;
			}
			setStandbyValue(newValue, true);
		}
		return standbyValue;
	}

	public int incrementStandbyFine()
	{
		int newValue;
		if (!this.hasFault())
		{
			int currentValue = standbyValue;
			newValue = currentValue + this.fineStep;
			// wrap within the current step
			if (currentValue % this.stepSize + this.fineStep >= this.stepSize) newValue -= this.stepSize;
			setStandbyValue(newValue, true);
		}
		return standbyValue;
	}

	public String getActiveDisplay()
	{
		// Never null after construction, because the constructor builds both display buffers.
		return activeDisplay.toString();
	}

	public String getStandbyDisplay()
	{
		return standbyDisplay.toString();
	}

	public float getScale()
	{
		return scale;
	}

	public final void updateStandbyDisplay(final int newStandbyValue)
	{
		// Builds a new buffer on each call instead of editing in place, so anyone holding the
		// previous buffer keeps the old text.
		this.standbyDisplay = new StringBuffer(formatter.format(newStandbyValue / scale));
	}

	public final void updateActiveDisplay(final int newActiveValue)
	{
		this.activeDisplay = new StringBuffer(formatter.format(newActiveValue / scale));
	}

	@Override
	public BaseModel copyShallow()
	{
		return clone();
	}

	@Override
	public RadioChannel clone()
	{
		// Copies are shallow, so a copy shares the formatter and both display buffers with the
		// original until a setter replaces a buffer.
		return (RadioChannel) super.copyShallow();
	}

}
