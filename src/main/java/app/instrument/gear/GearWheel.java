/*
 * Draws one gear wheel indicator: an icon chosen from position plus a text label, both offset by
 * the wheel's dx and dy from the current canvas origin. position starts UNKNOWN and is set from
 * outside, and draw reads it on each call.
 */
package app.instrument.gear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.text.TextPaint;

import app.drawing.TextStyles;
import app.graphics.BitmapUtils;
import app.graphics.CenteredSprite;
import app.graphics.TextContent;
import app.motion.touch.Painter;
import app.motion.touch.Timer;

import com.peixsoft.glasscockpittosim.R;

public class GearWheel implements Painter {
	
	public enum GearPosition { DOWN, TRANSIT, UP, UNKNOWN }
	
	public final CenteredSprite downIcon;
	public final CenteredSprite upIcon;
	public final CenteredSprite transitIcon;
	public final CenteredSprite alertIcon;
	public final TextContent label;
	
	public final int offsetX;
	public final int offsetY;
	
	public GearPosition position;
	
	public GearWheel(Context context, int dx, int dy, String name) {
		
		offsetX = dx;
		offsetY = dy;
		
		final Bitmap down = BitmapUtils.loadBitmap(context, R.drawable.geardown);
		final Bitmap up = BitmapUtils.loadBitmap(context, R.drawable.gearup);
		final Bitmap transit = BitmapUtils.loadBitmap(context, R.drawable.geartransit);
		final Bitmap alert = BitmapUtils.loadBitmap(context, R.drawable.gearalert);
				
		downIcon = new CenteredSprite(down);
		upIcon = new CenteredSprite(up);
		transitIcon = new CenteredSprite(transit);
		alertIcon = new CenteredSprite(alert);
		
		TextPaint txt = TextStyles.createPaintWithColor(Align.CENTER, 20, Color.DKGRAY);
		
		// The label is centre aligned, size 20 and dark grey, and is drawn after the icon so it
		// appears on top.
		label = new TextContent(0.0f, 6.6666665f, txt);
		label.setText(name);
		
		position = GearPosition.UNKNOWN;
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint, Timer timer) {
		
		// save and restore keep the translation from carrying over to the next wheel drawn on the
		// same canvas.
		canvas.save();
		
		canvas.translate(offsetX, offsetY);
		
		switch( position ) {
		
			case DOWN:
				
				downIcon.drawAt(canvas, paint, 0.0f, 0.0f);
				break;
				
			case UP:
			// UNKNOWN, the starting value, shows the same icon as UP until a position is set.
			case UNKNOWN:
				
				upIcon.drawAt(canvas, paint, 0.0f, 0.0f);
				break;
				
			case TRANSIT:
				
				transitIcon.drawAt(canvas, paint, 0.0f, 0.0f);
				break;
		}
		
		label.draw(canvas);
		
		canvas.restore();
	}
}
