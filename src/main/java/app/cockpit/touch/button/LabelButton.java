/*
 * Bakes one text label into the three state images that ToggleButton draws, so each frame needs no
 * text drawing. The label is centred horizontally, with its baseline fontSize / 3 below the
 * middle. For font size 26 that is about 8.7 px, so the glyphs sit roughly centred. The pressed
 * copy is shifted 1 px right and down, and the disabled copy is drawn in dark gray.
 */
package app.cockpit.touch.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import app.drawing.TextStyles;
import app.telratro.decode.Packet;

/// generic label wrapper
public abstract class LabelButton extends ToggleButton {
    public LabelButton(Context context, int x, int y, int resDefault, Integer resPressed, int marginX, int marginY, float scale, String label, float fontSize) {
        super(context, x, y, resDefault, resPressed, marginX, marginY, scale);

        // draw labels in buttons
        TextPaint labelPaint = TextStyles.createPaint(Paint.Align.CENTER, fontSize);
        Canvas canvas = new Canvas(normalBitmap.bitmap);
        canvas.drawText(label,
                normalBitmap.bitmap.getWidth() / 2f, normalBitmap.bitmap.getHeight() / 2f + fontSize / 3,
                labelPaint);

        canvas = new Canvas(pressedBitmap.bitmap);
        // The extra 1 px in x and y makes the text follow the pressed image's apparent shift.
        canvas.drawText(label,
                pressedBitmap.bitmap.getWidth() / 2f + 1, pressedBitmap.bitmap.getHeight() / 2f + fontSize / 3 + 1,
                labelPaint);

        // Set after the normal and pressed texts are drawn; moving it earlier would gray all
        // three.
        labelPaint.setColor(Color.DKGRAY);
        canvas = new Canvas(disabledBitmap.bitmap);
        canvas.drawText(label,
                disabledBitmap.bitmap.getWidth() / 2f, disabledBitmap.bitmap.getHeight() / 2f + fontSize / 3,
                labelPaint);
    }

    @Override
    public void onPacket(Packet packet) {
    }

}
