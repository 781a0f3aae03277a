/*
 * Display number helpers: fixed-decimal formatting built by hand, zero-padded degree strings from
 * a table filled once at class load, and clamping, rounding, parsing and range mapping.
 */
package app.graphics;

import java.util.Locale;

public class NumberUtils {
    /**
     * Indexes 0 to 360 hold three-digit text, for example 7 gives "007".
     */
    public final static String[] THREE_DIGIT_STRINGS = new String[361];
    public static final int[] POWERS_OF_TEN = {1, 10, 100, 1000, 10000, 100000, 1000000};

    static {
        for (int i = 0; i <= 360; ++i) {
            THREE_DIGIT_STRINGS[i] = String.format(Locale.US, "%03d", i);
        }
    }


    public static String formatFloat(float value, int decimals) {
        if (decimals > 0) {
            StringBuilder builder = new StringBuilder();
            if (value < 0) {
                builder.append('-');
                value = -value;
            }
            // decimals must be 1 to 6 to index POWERS_OF_TEN.
            int power = POWERS_OF_TEN[decimals];
            // Rounds half up on the magnitude. For example, 3.14159 at 2 decimals gives 314, so
            // the integer part is 3 and the fraction 14.
            long rounded = (long) ((value * power) + 0.5d);
            builder.append(rounded / power).append('.');
            long fractionPart = rounded % power;

            // Pads the fraction with leading zeros. For example, decimals 3 and fraction 5 pass
            // both tests, 5<100 and 5<10, giving ".005".
            for (int i = decimals - 1; i > 0; --i) {
                if (fractionPart < POWERS_OF_TEN[i]) {
                    builder.append('0');
                }
            }
            return builder.append(fractionPart).toString();
        }
        // With no decimals the value is truncated toward zero.
        return Integer.toString((int) value);
    }

    public static String formatOrDash(Float value) {
        // Uses two decimals below 10, one below 100 and none from 100 up. For example, 7.25 gives
        // "7.25", 42.3 gives "42.3" and 123.7 gives "123".
        return value != null ? formatFloat(value, value >= 100 ? 0 : value >= 10 ? 1 : 2) : "--.-";
    }

    public static float mapRange(int min, int span, float minVal, float maxVal, float fInput) {
        float clampedInput = fInput > maxVal ? maxVal : fInput;
        float finalInput = clampedInput < minVal ? minVal : clampedInput;

        float dr = maxVal - minVal;

        float unscaledNum = finalInput - minVal;
        // For example, min 0, span 100, range 10 to 20 and input 15 give 50.
        float scaledNum = unscaledNum * span / dr;

        return scaledNum + min;
    }

    public static int parseIntOr(String input, int defaultValue) {
        try {
            // A null input also throws NumberFormatException, so it returns the default too.
            return Integer.valueOf(input);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int roundToStep(float value, int step) {
        // Math.round rounds halves up. For example, 17 with step 5 gives 3.4, which rounds to 3,
        // giving 15.
        return step * Math.round(value / step);
    }

    public static int normalizeDegrees(int degrees) {
        // Results fall in 1 to 360, with multiples of 360 giving 360. For example, -90 gives 270,
        // and both 0 and 720 give 360.
        int normalized = degrees < 0 ? 360 - Math.abs(degrees % 360) : degrees > 0 ? degrees % 360 : 0;
        return normalized == 0 ? 360 : normalized;
    }

    public static String formatDegrees(int degrees) {
        return THREE_DIGIT_STRINGS[normalizeDegrees(degrees)];
    }

    public static float normalizeAngle(float angle) {
        float normalized = angle % 360;
        // Unlike normalizeDegrees, 0 stays 0. For example, -30 gives 330, but -360 gives 360.
        return angle < 0 ? 360 - Math.abs(normalized) : normalized;
    }

    public static float clampFloat(float minimum, float maximum, float value) {
        return value < minimum ? minimum : Math.min(value, maximum);
    }

    public static int clampInt(int minimum, int maximum, int value) {
        return value < minimum ? minimum : Math.min(value, maximum);
    }
}
