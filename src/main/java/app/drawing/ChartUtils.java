/*
 * Static helpers for a cockpit-style display. Most apply…Alerts methods read gauge limits from an
 * AircraftConfig and push them to a RangeListener in a fixed order: suspend, then addRangeIfValid
 * resets the receiver and sets the scale, then addNormalRange and addAlertRange add ColorBands, an
 * optional setValue follows, and resume is called on every path. When the config's units flag is
 * set, temperature gauges convert their Fahrenheit limits to Celsius. The remaining members are
 * unit conversions, bitmap builders for frames, crosses and labels, two frequency digit packers
 * that share the static lastCode, a Wi-Fi address formatter and an RSA signature check for
 * purchase data.
 */
package app.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import app.alerts.IndicatorStyle;
import app.cockpit.engine.ConversionMode;
import app.cockpit.engine.ColorBand;
import app.cockpit.engine.RangeListener;
import app.settings.AircraftConfig;
import app.util.Base64DecodeException;
import app.util.Base64Decoder;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Holds only static members and is final, so it cannot be subclassed.
 */
public final class ChartUtils {

	/**
	 * Holds the code last passed to frequencyBcdHigh or frequencyBcdLow. After frequencyBcdLow it holds
	 * the code divided by 100.
	 */
	public static int lastCode = 0;

	/**
	 * A boxed Float is usable only when it is non-null and finite, so a NaN or infinite config
	 * value leaves a gauge or band unset; the Float bounds of the apply methods all pass through
	 * this check.
	 */
	public static boolean isValidNumber(Float value) {
		return value != null && !value.isNaN() && !value.isInfinite();
	}

	/**
	 * Returns null instead of throwing for unparsable text; Float.valueOf also accepts "NaN", so a
	 * non-null result can still fail isValidNumber.
	 */
	public static Float parseFloatOrNull(String text) {
		Float result;
		try {
			result = Float.valueOf(text);
		} catch (NumberFormatException e) {
			result = null;
		}
		return result;
	}

	/**
	 * Unparsable text gives 0, so a result of 0 cannot tell "0" apart from bad input.
	 */
	public static int parseIntOrZero(String text) {
		int result = 0;
		try {
			result = Integer.valueOf(text);
		} catch (NumberFormatException e) {
		}
		return result;
	}

	/**
	 * Behaves exactly as parseIntOrZero: any NumberFormatException leaves the result at 0.
	 */
	public static int parseIntQuietly(String text) {
		int result = 0;
		try {
			result = Integer.valueOf(text);
		} catch (NumberFormatException e) {
		}
		return result;
	}

	/**
	 * Unlike the two int parsers, this reports failure as null, so a caller can tell "0" from bad
	 * text.
	 */
	public static Integer parseIntOrNull(String text) {
		Integer result;
		try {
			result = Integer.valueOf(text);
		} catch (NumberFormatException e) {
			result = null;
		}
		return result;
	}

	/**
	 * value must be a Float or null, otherwise the cast throws ClassCastException. The quotient is
	 * computed as a double and the cast truncates toward zero, so 7.9 with divisor 2 gives 3 and
	 * -7.9 gives -3.
	 */
	public static Integer divideToInteger(Object value, double divisor) {
		Integer result;
		if (value != null) {
			result = (int) (((Float) value).floatValue() / divisor);

		} else {
			result = null;
		}
		return result;
	}

	/**
	 * Adds bands only and never calls reset or setRange, so whatever scale the receiver already
	 * has is kept. The low band spans from -Float.MAX_VALUE up to the threshold. Both bands use
	 * WARNING style, and true is returned even when neither bound is valid.
	 */
	public static boolean applyAltVoltsAlerts(AircraftConfig config, RangeListener receiver) {
		final IndicatorStyle style = IndicatorStyle.WARNING;
		final ConversionMode mode = ConversionMode.None;
		receiver.suspend();
		if (isValidNumber(config.altVoltsWarnBelow)) {
			addNormalRange(-Float.MAX_VALUE, config.altVoltsWarnBelow, style, receiver, mode);
		}
		if (isValidNumber(config.altVoltsWarnAbove)) {
			addAlertRange(config.altVoltsWarnAbove, Float.MAX_VALUE, style, receiver, false, true, mode);
		}
		receiver.resume();
		return true;
	}

	/**
	 * Every path resumes the receiver before returning. If fuelFlowGPHGaugeMin or fuelFlowGPHGaugeMax is invalid,
	 * nothing is reset and false is returned.
	 */
	public static boolean applyFuelFlowAlerts(AircraftConfig config, RangeListener receiver) {
		final ConversionMode mode = ConversionMode.None;
		receiver.suspend();
		if (addRangeIfValid(config.fuelFlowGPHGaugeMin, config.fuelFlowGPHGaugeMax, receiver, mode)) {
			// The take-off band is tried only when the normal band was placed, because
			// addNormalRange returns false if either normal bound is invalid.
			if (addNormalRange(config.fuelFlowGPHNormalMin, config.fuelFlowGPHNormalMax, IndicatorStyle.NORMAL, receiver, mode)) {
				// With fuelFlowGPHTakeOffMax 20, the band runs from 19.7 to 20.3.
				if (isValidNumber(config.fuelFlowGPHTakeOffMax)) {
					// normal band of +/-1.5% around the reference value
					addNormalRange(config.fuelFlowGPHTakeOffMax * 0.985f, config.fuelFlowGPHTakeOffMax * 1.015f, IndicatorStyle.NORMAL, receiver, mode);
				}
			}
			// Null is passed explicitly when fuelFlowGPHTick is absent or not finite.
			receiver.setValue(isValidNumber(config.fuelFlowGPHTick) ? config.fuelFlowGPHTick : null);
			receiver.resume();
			return true;
		}
		receiver.resume();
		return false;
	}

	public static boolean applyEgtAlerts(AircraftConfig config, RangeListener receiver) {
		receiver.suspend();
		// With egtUnitsC set, each Fahrenheit limit below passes through fahrenheitToCelsius
		// before it reaches the receiver.
		ConversionMode mode = config.egtUnitsC ? ConversionMode.FtoC : ConversionMode.None;
		if (addRangeIfValid(config.egtFGaugeMin, config.egtFGaugeMax, receiver, mode)) {
			// The normal band runs from egtFGaugeMinAlt to egtFNormalMax. When either bound is
			// invalid only this band is skipped, and true is still returned.
			addNormalRange(config.egtFGaugeMinAlt, config.egtFNormalMax, IndicatorStyle.NORMAL, receiver, mode);
			receiver.resume();
			return true;
		}
		receiver.resume();
		return false;
	}

	public static boolean applyChtAlerts(AircraftConfig config, RangeListener receiver) {
		final ConversionMode mode = config.chtUnitsC ? ConversionMode.FtoC : ConversionMode.None;
		receiver.suspend();
		if (addRangeIfValid(config.chtFGaugeMin, config.chtFGaugeMax, receiver, mode)) {
			// Missing normal bounds drop only this band; the scale set above stays.
			addNormalRange(config.chtFNormalMin, config.chtFNormalMax, IndicatorStyle.NORMAL, receiver, mode);
			// This warning band runs from chtFNormalMax up to Float.MAX_VALUE and is skipped when
			// chtFNormalMax is missing.
			addAlertRange(config.chtFNormalMax, Float.MAX_VALUE, IndicatorStyle.WARNING, receiver, false, true, mode);
			receiver.resume();
			return true;
		}
		receiver.resume();
		return false;
	}

	public static boolean applyN1Alerts(AircraftConfig config, RangeListener receiver) {
		final ConversionMode mode = ConversionMode.None;
		receiver.suspend();
		// The N1 scale always starts at 0, so only N1GaugeMax decides whether the gauge is set up.
		if (addRangeIfValid(0F, config.N1GaugeMax, receiver, mode)) {
			addNormalRange(config.N1NormalMin, config.N1NormalMax, IndicatorStyle.NORMAL, receiver, mode);
			// This uses the same flag pattern, from false and to true, as every open-ended upper
			// band in this class.
			addAlertRange(config.N1WarnAbove, Float.MAX_VALUE, IndicatorStyle.WARNING, receiver, false, true, mode);
			receiver.resume();
			return true;
		}
		receiver.resume();
		return false;
	}

	public static boolean applyOilPressAlerts(AircraftConfig config, RangeListener receiver) {
		final IndicatorStyle caution = IndicatorStyle.CAUTION;
		receiver.suspend();
		ConversionMode mode = ConversionMode.None;
		if (addRangeIfValid(config.oilPressPsiGaugeMin, config.oilPressPsiGaugeMax, receiver, mode)) {
			addNormalRange(config.oilPressPsiNormalMin, config.oilPressPsiNormalMax, IndicatorStyle.NORMAL, receiver, mode);
			// Caution bands fill the gaps between the warning thresholds and the normal band. Each
			// is added only when its flag is set and both of its ends are valid.
			if (config.oilPressPsiShowCautionBelow) {
				addNormalRange(config.oilPressPsiWarnBelow, config.oilPressPsiNormalMin, caution, receiver, mode);
			}
			if (config.oilPressPsiShowCautionAbove) {
				addNormalRange(config.oilPressPsiNormalMax, config.oilPressPsiWarnAbove, caution, receiver, mode);
			}
			// The low warning band starts at -1 and ends at oilPressPsiWarnBelow. Its from/to flags are
			// the reverse of the high band's.
			addAlertRange(-1F, config.oilPressPsiWarnBelow, IndicatorStyle.WARNING, receiver, true, false, mode);
			addAlertRange(config.oilPressPsiWarnAbove, Float.MAX_VALUE, IndicatorStyle.WARNING, receiver, false, true, mode);
			receiver.resume();
			return true;
		}
		receiver.resume();
		return false;
	}

	public static boolean applyAltLoadAlerts(AircraftConfig config, RangeListener receiver) {
		receiver.suspend();
		ConversionMode mode = ConversionMode.None;
		if (addRangeIfValid(0F, config.altLoadGaugeMax, receiver, mode)) {
			// The normal band spans 0 up to altLoadCautionAbove, and the CAUTION band continues
			// from there to Float.MAX_VALUE. Without a valid threshold both bands are skipped, but
			// the scale stays.
			addNormalRange(-0F, config.altLoadCautionAbove, IndicatorStyle.NORMAL, receiver, mode);
			addAlertRange(config.altLoadCautionAbove, Float.MAX_VALUE, IndicatorStyle.CAUTION, receiver, false, true, mode);
			receiver.resume();
			return true;
		}
		receiver.resume();
		return false;
	}

	public static boolean applyRpmAlerts(AircraftConfig config, RangeListener receiver) {
		receiver.suspend();
		ConversionMode mode = ConversionMode.None;
		boolean isRangeValid = false;
		// RPM bounds are Integers, so only null needs checking. They are widened to float for
		// the bands.
		if (bothNonNull(config.rpmGaugeMin, config.rpmGaugeMax)) {
			// Does inline for the Integer bounds what addRangeIfValid does for Float ones: reset,
			// setRange, then unhide.
			receiver.reset();
			receiver.setRange(config.rpmGaugeMin, config.rpmGaugeMax);
			receiver.setHidden(false);
			isRangeValid = true;
		}
		if (isRangeValid) {
			// The warning band above rpmNormalMax is added only together with the normal band,
			// since both depend on the two normal bounds being non-null.
			if (bothNonNull(config.rpmNormalMin, config.rpmNormalMax)) {
				addNormalRange((float) config.rpmNormalMin, (float) config.rpmNormalMax, IndicatorStyle.NORMAL, receiver, mode);
				addAlertRange((float) config.rpmNormalMax, Float.MAX_VALUE, IndicatorStyle.WARNING, receiver, false, true, mode);
			}
			receiver.resume();
			return true;
		}
		receiver.resume();
		return false;
	}

	/**
	 * Returns false and leaves the receiver untouched unless both bounds are finite. Otherwise it
	 * resets the receiver, sets the scale (converted to Celsius under FtoC) and unhides it;
	 * callers add their bands after this call. For example, 100 and 500 under FtoC give a range of
	 * about 37.8 to 260.
	 */
	public static boolean addRangeIfValid(Float min, Float max, RangeListener receiver, ConversionMode mode) {
		boolean isRangeValid = isValidNumber(min) && isValidNumber(max);
		if (isRangeValid) {
			receiver.reset();
			switch (mode) {
				case FtoC:
					min = ChartUtils.fahrenheitToCelsius(min);
					max = ChartUtils.fahrenheitToCelsius(max);
					receiver.setRange(min, max);
					break;
				case None:
					receiver.setRange(min, max);
					break;
			}
			receiver.setHidden(false);
			return true;
		}
		return false;
	}

	/**
	 * Adds a band with both from and to false and returns whether it was placed. The style is
	 * passed through unchanged, and callers use it with NORMAL, CAUTION and WARNING.
	 */
	public static boolean addNormalRange(Float min, Float max, IndicatorStyle style, RangeListener receiver, ConversionMode mode) {
		return addAlertRange(min, max, style, receiver, false, false, mode);
	}

	public static boolean applyOilTempAlerts(AircraftConfig config, RangeListener receiver) {
		receiver.suspend();

		ConversionMode mode = config.oilTempUnitsC ? ConversionMode.FtoC : ConversionMode.None;
		if (addRangeIfValid(config.oilTempFGaugeMin, config.oilTempFGaugeMax, receiver, mode)) {
			addNormalRange(config.oilTempFNormalMin, config.oilTempFNormalMax, IndicatorStyle.NORMAL, receiver, mode);
			if (config.oilTempFShowCautionBelow) {
				// The low caution band starts at the scale's own minimum, oilTempFGaugeMin, and
				// ends at oilTempFNormalMin.
				addNormalRange(config.oilTempFGaugeMin, config.oilTempFNormalMin, IndicatorStyle.CAUTION, receiver, mode);
			}
			addAlertRange(config.oilTempFWarnAbove, Float.MAX_VALUE, IndicatorStyle.WARNING, receiver, false, true, mode);
			receiver.resume();
			return true;
		}
		receiver.resume();
		return false;
	}

	public static boolean applyTitAlerts(AircraftConfig config, RangeListener receiver) {
		final IndicatorStyle style = IndicatorStyle.WARNING;
		receiver.suspend();

		ConversionMode mode = config.titUnitsC ? ConversionMode.FtoC : ConversionMode.None;
		if (addRangeIfValid(config.titFGaugeMin, config.titFGaugeMax, receiver, mode)) {
			addNormalRange(config.titFNormalMin, config.titFNormalMax, IndicatorStyle.NORMAL, receiver, mode);
			// alertFromMin is true only when titFNormalMax and titFWarnAbove are both valid, so
			// that the CAUTION band between them was added.
			boolean alertFromMin = addNormalRange(config.titFNormalMax, config.titFWarnAbove, IndicatorStyle.CAUTION, receiver, mode);
			// The WARNING band then starts at titFWarnAbove; otherwise it starts at titFNormalMax.
			// For example, a normal max of 1500 with no valid warn limit gives a warning band from
			// 1500 upward. If titFNormalMax is invalid too, no band is added.
			addAlertRange(alertFromMin ? config.titFWarnAbove : config.titFNormalMax, Float.MAX_VALUE, style, receiver, false, true, mode);
			if (isValidNumber(config.titFStartLimit)) {
				// The start limit is converted here by hand because setValue does not go through
				// the band helpers' mode handling.
				receiver.setValue(mode == ConversionMode.FtoC ? fahrenheitToCelsius(config.titFStartLimit) : config.titFStartLimit);
			}
			receiver.resume();
			return true;
		}
		receiver.resume();
		return false;
	}

	public static boolean applyManifoldAlerts(AircraftConfig config, RangeListener receiver) {
		receiver.suspend();
		ConversionMode mode = ConversionMode.None;
		if (addRangeIfValid(config.manifoldGaugeMin, config.manifoldGaugeMax, receiver, mode)) {
			addNormalRange(config.manifoldNormalMin, config.manifoldNormalMax, IndicatorStyle.NORMAL, receiver, mode);
			addAlertRange(config.manifoldWarnAbove, Float.MAX_VALUE, IndicatorStyle.WARNING, receiver, false, true, mode);
			// As with fuel flow, setValue is always called, with null when manifoldTick is not
			// finite.
			receiver.setValue(isValidNumber(config.manifoldTick) ? config.manifoldTick : null);
			receiver.resume();
			return true;
		}
		receiver.resume();
		return false;
	}

	public static boolean applyTorqueAlerts(AircraftConfig config, RangeListener receiver) {
		receiver.suspend();
		ConversionMode mode = ConversionMode.None;
		if (addRangeIfValid(0F, config.torquePctGaugeMax, receiver, mode)) {
			// The normal band ends exactly where the WARNING band begins, at torquePctWarnAbove.
			addNormalRange(0F, config.torquePctWarnAbove, IndicatorStyle.NORMAL, receiver, mode);
			addAlertRange(config.torquePctWarnAbove, Float.MAX_VALUE, IndicatorStyle.WARNING, receiver, false, true, mode);
			receiver.resume();
			return true;
		}
		receiver.resume();
		return false;
	}

	/**
	 * Builds one ColorBand, converts both ends to Celsius under FtoC and hands the band to
	 * receiver.addItem; from and to go into the band unchanged. Returns false without touching the
	 * receiver when either end is null, NaN or infinite. A mode other than FtoC or None returns
	 * true without adding anything.
	 */
	public static boolean addAlertRange(Float min, Float max, IndicatorStyle style, RangeListener receiver, boolean from, boolean to, ConversionMode mode) {
		if (isValidNumber(min) && isValidNumber(max)) {
			ColorBand range;
			switch (mode) {
				case FtoC:
					range = new ColorBand(fahrenheitToCelsius(min), fahrenheitToCelsius(max), style, from, to);
					break;
				case None:
					range = new ColorBand(min, max, style, from, to);
					break;
				default:
					return true;
			}
			receiver.addItem(range);
			return true;
		}
		return false;
	}

	/**
	 * Converts metres per second to knots: 10 gives about 19.44.
	 */
	public static float toKnots(float v) {
		return v * 1.9438444f;
	}

	/**
	 * For example, 100 m gives 328.084 ft.
	 */
	public static float metersToFeet(float v) {
		return v * 3.28084f;
	}

	/**
	 * One nautical mile is 1852 m, so 3704 gives 2.
	 */
	public static float metersToNauticalMiles(float v) {
		return v / 1852f;
	}

	/**
	 * 212 gives 100 and 32 gives 0; the FtoC branches above rely on this.
	 */
	public static float fahrenheitToCelsius(float v) {
		return (v - 32) * 5f / 9f;
	}

	/**
	 * Inverse of fahrenheitToCelsius: 100 gives 212.
	 */
	public static float celsiusToFahrenheit(float v) {
		return v * 1.8f + 32;
	}

	public static float fahrenheitToRankine(float f) {
		return f + 459.67f;
	}

	/**
	 * Subtracting 459.67 gives Fahrenheit, and the Fahrenheit-to-Celsius step follows, so 491.67
	 * gives 0.
	 */
	public static float rankineToCelsius(float r) {
		return (r - 32f - 459.67f) / 1.8f;
	}

	/**
	 * Returns a new ARGB_8888 bitmap painted entirely with color. Width and height must be
	 * positive, or createBitmap throws.
	 */
	public static Bitmap createSolidBitmap(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(color);
		return bitmap;
	}

	public static Bitmap createStrokedBitmap(int width, int height, int fill, int color, float strokeWidth) {
		Bitmap bitmap = createSolidBitmap(width, height, fill);

		// The rect ends at width-1 and height-1 so its right and bottom edges fall on the last
		// pixel column and row. The stroke is centred on the edges, so part of a wide stroke falls
		// outside the bitmap.
		Rect rect = new Rect(0, 0, width - 1, height - 1);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);

		// Marks the bitmap as having alpha unless the fill alpha is 0xFF, so a translucent fill
		// keeps its transparency when drawn.
		bitmap.setHasAlpha(Color.alpha(fill) != 0xFF);

		new Canvas(bitmap).drawRect(rect, paint);
		return bitmap;
	}

	/**
	 * Draws a 2 px red X from corner to corner. With fill set, a red wash at alpha 54 of 255 is
	 * painted first, so the lines sit on top of it.
	 */
	public static Bitmap createCrossBitmap(int width, int height, boolean fill) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		if (fill) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.argb(54, Color.red(Color.RED), Color.green(Color.RED), Color.blue(Color.RED)));
			canvas.drawRect(0, 0, width - 1, height - 1, paint);
		}
		paint.setColor(Color.RED);
		paint.setStrokeWidth(2F);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(0, 0, width - 1, height - 1, paint);
		canvas.drawLine(0, height - 1, width - 1, 0, paint);
		return bitmap;
	}

	public static Bitmap createBlackFrameBitmap(int width, int height, float strokeWidth) {
		return createFrameBitmap(width, height, Color.BLACK, strokeWidth);
	}

	/**
	 * White outline over the given fill; createBlackFrameBitmap is this with a black fill.
	 */
	public static Bitmap createFrameBitmap(int width, int height, int fill, float strokeWidth) {
		return createStrokedBitmap(width, height, fill, Color.WHITE, strokeWidth);
	}

	public static Bitmap createLabeledBitmap(int width, int height, boolean fill, String label) {
		Bitmap bitmap = createCrossBitmap(width, height, fill);
		if (label != null && !label.equals("")) {
			// The baseline sits one third of the 20 px text size below the centre, which roughly
			// centres the text vertically. The paint comes from TextStyles, so it picks up any
			// shared typeface.
			new Canvas(bitmap).drawText(label, width / 2F, height / 2F + 20F / 3, TextStyles.createPaintWithColor(Paint.Align.CENTER, 20F, Color.YELLOW));
		}
		return bitmap;
	}

	// reads the thousands group of the decimal code as a hexadecimal number
	public static Integer frequencyBcdHigh(Object code) {
		Integer result = null;
		try {
			// The cast and unboxing run inside the try, so a null or non-Integer code ends in a
			// caught exception with a null result and lastCode unchanged. An out-of-range code is
			// still stored in lastCode.
			lastCode = (Integer) code;
			if (lastCode >= 100000 && lastCode <= 1799900) {
				// For example, with 1234500: 1234500/1000 = 1234, 1234%1000 = 234, and "234" read
				// as hex is 564.
				result = Integer.parseInt(Integer.toString((lastCode / 1000) % 1000), 16);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// joins the leading and the last digit of the code divided by 100 and reads them as a hexadecimal number
	public static Integer frequencyBcdLow(Object code) {
		Integer result = null;
		try {
			lastCode = (Integer) code;
			if (lastCode >= 100000 && lastCode <= 1799900) {
				lastCode /= 100;
				// For example, with 1234500: lastCode becomes 12345, 12345/10000 = 1 and 12345%10
				// = 5, so "105" read as hex gives 261.
				result = Integer.parseInt(lastCode / 10000 + "0" + lastCode % 10, 16);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

    /**
     * Formats the device's Wi-Fi IPv4 address as dotted text, optionally with the last octet set
     * to 255. Returns null when the bytes do not form a valid address.
     */
    public static String getWifiIpAddress(Context context, boolean moveLastElementTo255) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // With no WifiManager the address is 0, which converts below to a single byte and so ends
        // as null.
        int ipAddress = wifiManager != null ? wifiManager.getConnectionInfo().getIpAddress() : 0;

        // Convert little-endian to big-endian if needed
        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
            // The big-endian byte array below lists octets in order only if the first octet sits
            // in the high byte. On a little-endian device the value is reversed, so 0x0501A8C0
            // becomes 0xC0A80105, which reads as 192.168.1.5.
            ipAddress = Integer.reverseBytes(ipAddress);
        }

        // toByteArray gives the shortest two's-complement form, which can be shorter than four
        // bytes. Any length other than four makes getByAddress throw, and the method then returns
        // null.
        byte[] ipByteArray = BigInteger.valueOf(ipAddress).toByteArray();

        String ipAddressString;
        try {
            if (ipByteArray.length == 4 && moveLastElementTo255) ipByteArray[3] = (byte) 255;
            ipAddressString = InetAddress.getByAddress(ipByteArray).getHostAddress();
        } catch (UnknownHostException ex) {
            ipAddressString = null;
        }

        return ipAddressString;
    }

    /**
     * Null check for the Integer RPM bounds used by applyRpmAlerts.
     */
    public static boolean bothNonNull(Integer a, Integer b) {
		return a != null && b != null;
	}

	/**
	 * Checks that signature is a valid SHA1withRSA signature of signedData under a Base64-encoded
	 * X.509 RSA public key. Empty input and errors in the signature stage are logged and return
	 * false. A bad key throws IllegalArgumentException, and a missing RSA provider throws
	 * RuntimeException.
	 */
	public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
		if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
			Log.e("IABUtil/Security", "Purchase verification failed: missing data.");
			return false;
		}

		PublicKey key;
		try {
			byte[] decodedKey = Base64Decoder.decode(base64PublicKey);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			key = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (InvalidKeySpecException e) {
			Log.e("IABUtil/Security", "Invalid key specification.");
			throw new IllegalArgumentException(e);
		} catch (Base64DecodeException e) {
			Log.e("IABUtil/Security", "Base64 decoding failed.");
			throw new IllegalArgumentException(e);
		}

		try {
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			// getBytes uses the platform default charset, so the bytes verified depend on that
			// encoding.
			sig.update(signedData.getBytes());
			// The signature is Base64-decoded here, so a malformed signature string lands in the
			// Base64DecodeException branch and the method returns false.
			if (!sig.verify(Base64Decoder.decode(signature))) {
				Log.e("IABUtil/Security", "Signature verification failed.");
				return false;
			}
			return true;
		} catch (NoSuchAlgorithmException e) {
			Log.e("IABUtil/Security", "NoSuchAlgorithmException.");
		} catch (InvalidKeyException e) {
			Log.e("IABUtil/Security", "Invalid key specification.");
		} catch (SignatureException e) {
			Log.e("IABUtil/Security", "Signature exception.");
		} catch (Base64DecodeException e) {
			Log.e("IABUtil/Security", "Base64 decoding failed.");
		}
		return false;
	}

	/**
	 * Divides by 0.16, so 0.8 gives 5.
	 */
	public static float convertUnitG(float value) {
		return value / 0.16f;
	}

}
