/*
 * A sprite drawn rotated by rotation degrees about an anchor measured from the bitmap's top-left
 * corner. The constructor centers the bitmap on the draw point and anchors it at the bitmap's
 * center; setAlignment can move the anchor to the middle of an edge. Each draw saves the canvas,
 * translates and rotates it, then restores it so the transform does not carry over to later
 * drawing.
 */
package app.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class RotatableSprite extends Sprite {

    public float rotation;
    public float anchorX;
    public float anchorY;

    public void setAlignment(Alignment alignment) {
        switch (alignment) {
            case CENTER:
                anchorX = getHalfWidth();
                anchorY = getHalfHeight();
                break;
            case TOPCENTER:
                anchorX = getHalfWidth();
                anchorY = 0;
                break;
            case BOTTOMCENTER:
                anchorX = getHalfWidth();
                anchorY = getHeight();
                break;
            case LEFTCENTER:
                anchorX = 0;
                anchorY = getHalfHeight();
                break;
            case RIGHTCENTER:
                anchorX = getWidth();
                anchorY = getHalfHeight();
                break;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        this.drawAt(canvas, paint, 0, 0);
    }

    @Override
    public void drawAt(Canvas canvas, Paint paint, float offsetX, float offsetY) {
        canvas.save();{
            canvas.translate(offsetX, offsetY);
            // The pivot is the offset plus the anchor. For a centered 40x20 bitmap, the offset is
            // -20,-10 and the anchor 20,10, so it turns about the draw point itself.
            canvas.rotate(rotation, this.offsetX + anchorX, this.offsetY + anchorY);
            canvas.drawBitmap(bitmap, this.offsetX, this.offsetY, paint);
        }
        canvas.restore();
    }

    public RotatableSprite(Context context, int resourceId){
        super(context, resourceId);

        centerHorizontally();
        centerVertically();

        setAlignment(Alignment.CENTER);
    }

    public enum Alignment {
        CENTER,
        TOPCENTER,
        LEFTCENTER,
        BOTTOMCENTER,
        RIGHTCENTER
    }
}
