package app.instrument.transponder;

import app.graphics.NumberUtils;
import app.motion.touch.Updatable;

import java.util.ArrayList;
import java.util.List;

public class TransponderCode implements Updatable {

	public int code;
	public final int[] digits = { 0, 0, 0, 0 };
	/**
	 * -1 means no entry is in progress; 0 to 3 is the next digit position.
	 */
	public int digitIndex = -1;
	public boolean idle, commitPending;

	public int reserve, delay;
	public final int delayFactor;

	public final List<Refreshable> listeners;

	public TransponderCode(int delay) {
		this.delayFactor = delay;
		this.listeners = new ArrayList<Refreshable>();
	}

	// =====================================================

	/**
	 * Returns the 'code' field as a string, for displaying.
	 */
	public String formatCode() {
		String[] strings = NumberUtils.THREE_DIGIT_STRINGS;
		int n = this.code;

		char[] r = new char[4];

		boolean lessThanZero = false;
		if (n < 0) {
			lessThanZero = true;
			n = -n;
		}

		// Digits fill from the right, padded with zeros: 7 gives "0007". Values need at most four
		// digits, or the index runs below 0.
		int q, i = 3;
		while (n > 0) {
			q = n / 10;
			r[i] = (char) ('0' + (n % 10));
			i--;
			n = q;
		}
		for (; i >= 0; i--) {
			r[i] = '0';
		}
		if (lessThanZero) {
			r[0] = '-';
		}
		return new String(r);
	}

	public boolean isEntering() {
		if (digitIndex != -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Called while not entering, it commits the digits already stored. Each digit before the
	 * fourth restarts the timeout at delayFactor * 10 ticks, e.g. 5 gives 50.
	 */
	public void enterDigit(int n) {
		if (digitIndex < 0 || digitIndex >= digits.length) {
			// bad input, reset
			digitIndex = -1;
		} else {
			digits[digitIndex] = n;
			digitIndex++;
			if (digitIndex < digits.length) {
				commitPending = false;
				delay = delayFactor * 10;
			} else {
				digitIndex = -1;
			}
		}
		setDigitIndex(digitIndex);
	}

	public void reset() {
		delay = 0;
		digitIndex = -1;
		idle = true;
	}

	/**
	 * -1 assembles the code from the digits, e.g. {1, 2, 0, 0} gives 1200, then ends the entry.
	 */
	public final void setDigitIndex(int n) {
		if (n == -1) {
			code = 0;
			code += digits[0] * 1000;
			code += digits[1] * 100;
			code += digits[2] * 10;
			code += digits[3];
			reset();
		} else {
			idle = false;
			digitIndex = n;
		}
	}

	// ========================================

	@Override
	public void update() {
		if (delay > 0) {
			delay--;
			// On timeout the entry ends without recomputing code, so a partial entry leaves the
			// old code in place.
			if (delay == 0) {
				commitPending = true;
				reset();
			}
		}
	}
}
