package app.instrument.transponder;

import app.motion.touch.Updatable;

import java.util.ArrayList;
import java.util.List;

public class TransponderCode implements Updatable {

	public int code;
	public final int[] digits = { 0, 0, 0, 0 };
	/**
	 * -1 means no entry is in progress; 0 to 3 is the next digit position.
	 */
	public int cursor = -1;
	public boolean complete, commitPending;

	public int savedCode, timeoutTicks;
	public final int timeoutSeconds;

	public final List<Refreshable> digitListeners;

	public TransponderCode(int delay) {
		this.timeoutSeconds = delay;
		this.digitListeners = new ArrayList<Refreshable>();
	}

	// =====================================================

	/**
	 * Returns the 'code' field as a string, for displaying.
	 */
	public String codeString() {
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
		if (cursor != -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Called while not entering, it commits the digits already stored. Each digit before the
	 * fourth restarts the timeout at timeoutSeconds * 10 ticks, e.g. 5 gives 50.
	 */
	public void enterDigit(int n) {
		if (cursor < 0 || cursor >= digits.length) {
			// bad input, reset
			cursor = -1;
		} else {
			digits[cursor] = n;
			cursor++;
			if (cursor < digits.length) {
				commitPending = false;
				timeoutTicks = timeoutSeconds * 10;
			} else {
				cursor = -1;
			}
		}
		setDigitIndex(cursor);
	}

	/**
	 * Clears the digits from position n to the last one.
	 */
	public void clearFrom(int n) {
		for (int i = Math.max(n, 0); i < digits.length; i++) {
			digits[i] = 0;
		}
	}

	public void finishEntry() {
		timeoutTicks = 0;
		cursor = -1;
		complete = true;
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
			finishEntry();
		} else {
			complete = false;
			cursor = n;
		}
	}

	// ========================================

	@Override
	public void update() {
		if (timeoutTicks > 0) {
			timeoutTicks--;
			// On timeout the entry ends without recomputing code, so a partial entry leaves the
			// old code in place.
			if (timeoutTicks == 0) {
				commitPending = true;
				finishEntry();
			}
		}
	}
}
