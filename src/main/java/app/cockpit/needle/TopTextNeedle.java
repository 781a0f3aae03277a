/*
 * Top-anchored three-state needle. The constructor paints the marker text once into each of its
 * normal, caution and warning bitmaps, so every draw shows the label without redrawing the text.
 * An empty marker leaves the bitmaps as they are.
 */
package app.cockpit.needle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import app.drawing.TextStyles;

import com.peixsoft.glasscockpittosim.R;

public class TopTextNeedle extends TriStateIndicator
{
	public TopTextNeedle(Context context, float position, float originY, String marker)
	{
		super(context, position, originY, Anchor.TOP,
				R.drawable.eis_horz_aguja_dn_normal, R.drawable.eis_horz_aguja_dn_caution, R.drawable.eis_horz_aguja_dn_warning);

		if (!marker.isEmpty())
		{
			TextPaint textPaint = TextStyles.createPaintWithColor(Paint.Align.CENTER, 12f, Color.BLACK);

			Canvas canvas = new Canvas(bitmap.bitmap);
			// The baseline sits 3 px above each bitmap's bottom edge, so the label lies against
			// the bottom of the sprite, the opposite end from BottomTextNeedle's label.
			canvas.drawText(marker, bitmap.bitmap.getWidth()/2f, bitmap.bitmap.getHeight() - 3, textPaint);

			canvas = new Canvas(cautionBitmap.bitmap);
			canvas.drawText(marker, cautionBitmap.bitmap.getWidth()/2f, cautionBitmap.bitmap.getHeight() - 3, textPaint);

			// The warning bitmap gets white text. The paint is shared, so this colour change must
			// come after the first two draws.
			textPaint.setColor(Color.WHITE);
			canvas = new Canvas(warningBitmap.bitmap);
			canvas.drawText(marker, warningBitmap.bitmap.getWidth()/2f, warningBitmap.bitmap.getHeight() - 3, textPaint);
		}
	}
}
