package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.telratro.decode.Packet;
import app.motion.touch.Timer;

import com.peixsoft.glasscockpittosim.R;

/**
 * Help overlay that draws the usage hints over its background bitmap.
 */
public class HelpOverlay extends BaseOverlay {

    /**
     * Field initializers run after the super constructor, so paint is already anti-aliased, white
     * and size 28 when copied here.
     */
    public final Paint closePaint = new Paint(paint);
    public final Paint testPaint;

    // Constructor sets the bitmap to use as background and retrieves all string from resources
    public HelpOverlay(Context ctx) {
        super(ctx, 0, 0, R.drawable.overlay_help);

        closePaint.setTextAlign(Paint.Align.RIGHT);
        closePaint.setColor(Color.RED);
        closePaint.setTextSize(28);

        // A separate copy, so colour changes made to paint in draw do not reach this text.
        testPaint = new Paint(paint);
        testPaint.setTextAlign(Paint.Align.CENTER);
        testPaint.setTextSize(28);
    }

    @Override
    public void onPacket(Packet p) { }

    @Override
    public void draw(Canvas canvas, Paint clearPaint, Timer timer) {
        // Draw the bitmap as background
        canvas.drawBitmap(bitmap, centerX, centerY, clearPaint);

        // Draw the texts with whatever information we've got
        paint.setColor(Color.YELLOW);
        // The shared paint is recoloured every frame: yellow for the intro, then back to white for
        // the remaining texts.
        canvas.drawText(introText, 330, 220, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(pressDragText, 140, 345, paint);
        canvas.drawText(clickText, 80, 500, paint);
        // Text positions are absolute, so they line up with the bitmap only while centerX and centerY
        // stay 0, as the constructor sets them.
        canvas.drawText(testText, 885, 500, testPaint);
        canvas.drawText(closeText, 886, 52, closePaint);
    }

}
