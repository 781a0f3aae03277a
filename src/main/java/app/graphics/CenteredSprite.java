/*
 * A Sprite whose offsets are minus half its width and height, so drawing at a point centers the
 * bitmap on that point.
 */
package app.graphics;

import android.content.Context;
import android.graphics.Bitmap;

public class CenteredSprite extends Sprite {
    public CenteredSprite(Bitmap bitmap) {
        super(bitmap);
        centerHorizontally();
        centerVertically();
    }

    public CenteredSprite(Context context, int resourceId) {
        this(BitmapUtils.loadBitmap(context, resourceId));
    }
}
