/*
 * Bottom-anchored three-state needle. When a non-empty marker is given, the constructor paints
 * that text once into each of its normal, caution and warning bitmaps, so every later draw shows
 * the label without redrawing the text.
 */
package app.cockpit.needle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import app.drawing.TextStyles;

import com.peixsoft.glasscockpittosim.R;

public class BottomTextNeedle extends TriStateIndicator
{
	public BottomTextNeedle(Context context, float position, float originY, String marker)
	{
		super(context, position, originY, Anchor.BOTTOM,
				R.drawable.eis_horz_aguja_up_normal, R.drawable.eis_horz_aguja_up_caution, R.drawable.eis_horz_aguja_up_warning);

		// A null or empty marker leaves all three loaded bitmaps as they are.
		if (marker != null && !marker.isEmpty())
		{
			TextPaint textPaint = TextStyles.createPaintWithColor(Paint.Align.CENTER, 12f, Color.BLACK);

			Canvas canvas = new Canvas(bitmap.bitmap);
			// The text is centred horizontally with its baseline at y=12, which matches the 12f
			// text size, so the label sits against the top of each bitmap.
			canvas.drawText(marker, bitmap.bitmap.getWidth()/2f, 12, textPaint);

			canvas = new Canvas(cautionBitmap.bitmap);
			canvas.drawText(marker, cautionBitmap.bitmap.getWidth()/2f, 12, textPaint);

			// The warning bitmap gets white text instead of black. The paint object is shared, so
			// this colour change must come after the first two draws.
			textPaint.setColor(Color.WHITE);
			canvas = new Canvas(warningBitmap.bitmap);
			canvas.drawText(marker, warningBitmap.bitmap.getWidth()/2f, 12, textPaint);
		}
	}
}
