/*
 * Builds anti-aliased TextPaint objects with a given alignment, size and colour, applying the
 * shared typeface when one has been set.
 */
package app.drawing;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

public class TextStyles {
	public static final int colorYellow = Color.rgb(0xFF, 0xE6, 0x00);
	public static final int colorTranslucentGray = Color.argb(0x7F, 0x40, 0x40, 0x40);
	public static final int colorDarkGray = Color.rgb(0x40, 0x40, 0x40);
	/**
	 * Only paints created after this is set pick it up; null leaves the platform default.
	 */
	public static Typeface typeface = null;

	public static TextPaint createPaint(Paint.Align align, float textSize) {
		// Shortcut that returns white text.
		return createPaintWithColor(align, textSize, Color.WHITE);
	}

	public static TextPaint createPaintWithColor(Paint.Align align, float textSize, int color) {
		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		if (TextStyles.typeface != null) textPaint.setTypeface(TextStyles.typeface);
		textPaint.setTextAlign(align);
		textPaint.setColor(color);
		textPaint.setTextSize(textSize);
		return textPaint;
	}
}
