/*
 * Paints one softkey cell from an Alert. The constructor renders eight fixed-colour background
 * bitmaps of the cell size once. Each draw then picks one bitmap and one text paint from the
 * alert's level, enabled, muted, lit and pressed state. ADVISORY, CAUTION and WARNING cells blink
 * with the shared timer's delayTimer output while neither lit nor pressed. With no alert, only the
 * plain background is drawn.
 */
package avionics.alerts;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.text.TextPaint;

import app.drawing.TextStyles;
import app.motion.touch.Painter;
import app.motion.touch.Timer;
import avionics.alerts.Alert.Level;

public class AlertDrawable implements Painter {

	public final float iconX;
	
	public final float iconY;

	public final float textX;
	
	public final float textY;

	public final TextPaint whitePaint = TextStyles.createPaintWithColor(Align.CENTER, 21, Color.WHITE);

	public final TextPaint blackPaint = TextStyles.createPaintWithColor(Align.CENTER, 21, Color.BLACK);
	
	public final TextPaint greyPaint = TextStyles.createPaintWithColor(Align.CENTER, 21, Color.DKGRAY);
	
	public final TextPaint redPaint = TextStyles.createPaintWithColor(Align.CENTER, 21, Color.RED);
	
	public final TextPaint accentPaint = TextStyles.createPaintWithColor(Align.CENTER, 21, TextStyles.colorYellow);

	public final Bitmap iconNormal;
	
	public final Bitmap iconGrey;
	
	public final Bitmap iconWhite;
	
	public final Bitmap iconRed;
	
	public final Bitmap iconBlack;
	
	public final Bitmap iconAmber;
	
	public final Bitmap iconBlackAlt;
	
	public final Bitmap iconWhiteAlt;
	
	public final RectF bounds;
	
	public TextPaint currentPaint;
	
	public Bitmap currentIcon;
	
	public Alert alert;
	
	public AlertDrawable(float x, float y, float width, int height, Alert alert) {

		// Bitmaps are cut to the whole-number width, so half the dropped fraction centres them;
		// for width 53.5 the icon starts 0.25 right of x.
		iconX = x + (width-(int) width)/2f;
		iconY = y;

		// The paints are centre-aligned, so textX is the cell's middle; textY puts the text
		// baseline 21 below the cell top.
		textX = x+width/2f;
		textY = y+21;

		this.alert = alert;
		
		iconNormal = createIcon(width, height, Color.BLACK, Color.WHITE, Color.BLACK);
		iconGrey = createIcon(width, height, Color.GRAY, Color.BLACK, Color.WHITE);
		iconWhite = createIcon(width, height, Color.WHITE, Color.WHITE, Color.BLACK);
		iconRed = createIcon(width, height, Color.RED, Color.BLACK, Color.WHITE);
		iconBlack = createIcon(width, height, Color.BLACK, Color.WHITE, Color.BLACK);
		iconAmber = createIcon(width, height, TextStyles.colorYellow, Color.BLACK, Color.WHITE);
		iconBlackAlt = createIcon(width, height, Color.BLACK, Color.WHITE, Color.BLACK);
		iconWhiteAlt = createIcon(width, height, Color.WHITE, Color.BLACK, Color.WHITE);

		// Used as the clip rectangle, so label text wider than the cell is cut at the cell edges.
		bounds = new RectF(x, y, x+width, y+height);
	}

	@Override
	public void draw(Canvas canvas, Paint paint, Timer timer) {
		
		String label;

		if (alert != null) {

			// Save and restore bracket the clip so it covers only this cell and not the other
			// cells drawn on the same canvas.
			canvas.save();
			canvas.clipRect(bounds);

			if (alert.enabled && alert.muted == false) {

				// Any level other than NORMAL replaces the key title with the level name, so a
				// CAUTION cell reads CAUTION.
				label = alert.level == Level.NORMAL ? alert.title : alert.level.label;

				switch (alert.level) {

					default:
					case NORMAL: {

						// Lit or pressed (held down) shows the grey background.
						if (alert.lit || alert.pressed) {

							currentPaint = blackPaint;
							currentIcon = iconGrey;
						}
						else {

							currentPaint = whitePaint;
							currentIcon = iconNormal;
						}
						
						break;
					}
					
					// ALERTS does not blink; it keeps the normal look until lit or pressed, then
					// shows the inverted one.
					case ALERTS: {

						if (alert.lit == false && alert.pressed == false) {

							currentPaint = whitePaint;
							currentIcon = iconNormal;
						}
						else {

							currentPaint = blackPaint;
							currentIcon = iconWhiteAlt;
						}
						
						break;
					}

					case ADVISORY: {

						// The cell alternates with timer.delayTimer.output between highlighted and
						// inverted looks. Lit or pressed freezes it in the inverted look.
						if (alert.lit == false && alert.pressed == false && timer.delayTimer.output) {

							currentPaint = whitePaint;
							currentIcon = iconBlackAlt;
						}
						else {

							currentPaint = blackPaint;
							currentIcon = iconWhiteAlt;
						}

						break;
					}

					case CAUTION: {

						// When the blink is off, or the cell is lit or pressed, it shows black
						// text on the amber background.
						if (alert.lit == false && alert.pressed == false && timer.delayTimer.output) {

							currentPaint = accentPaint;
							currentIcon = iconBlack;
						}
						else {

							currentPaint = blackPaint;
							currentIcon = iconAmber;
						}

						break;
					}

					case WARNING: {

						// When the blink is off, or the cell is lit or pressed, the red background
						// holds with white text.
						if (alert.lit == false && alert.pressed == false && timer.delayTimer.output) {

							currentPaint = redPaint;
							currentIcon = iconWhite;
						}
						else {

							currentPaint = whitePaint;
							currentIcon = iconRed;
						}
						
						break;
					}
				}
			}
			else {

				// A disabled or muted cell is greyed, and any raised level shows the ALERTS label
				// rather than its own name.
				currentPaint = greyPaint;
				currentIcon = iconNormal;
				label = alert.level != Level.NORMAL ? "ALERTS" : alert.title;
			}
			
			canvas.drawBitmap(currentIcon, iconX, iconY, paint);
			canvas.drawText(label, textX, textY, currentPaint);
			
			canvas.restore();
		}
		else {
			
			// This path draws no text and sets no clip.
			canvas.drawBitmap(iconNormal, iconX, iconY, paint);
		}
	}
	
	/**
	 * Fills a bitmap of the truncated width by height, then strokes the left and top edges in
	 * shadowLeft and the right edge, from y 1 down, in shadowRight.
	 */
	public final Bitmap createIcon(float width, int height, int fill, int shadowLeft, int shadowRight) {

		Bitmap icon = Bitmap.createBitmap((int) width, height, Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Style.STROKE);
        paint.setStrokeJoin(Join.MITER);
        paint.setStrokeWidth(1f);
        Canvas cv = new Canvas(icon);
        cv.drawColor(fill);
        paint.setColor(shadowLeft);
        cv.drawLine(0, 0, 0, height, paint);
        cv.drawLine(0, 0, (int) width, 0, paint);
        paint.setColor(shadowRight);
        cv.drawLine((int) width, 1, (int) width, height, paint);
        
        return icon;
	}
}
