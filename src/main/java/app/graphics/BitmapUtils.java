/*
 * Static bitmap helpers. One repeats a bitmap horizontally to fill a width; the other decodes a
 * resource at its stored pixel size in ARGB_8888.
 */
package app.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

public class BitmapUtils {
    /**
     * Shared SRC transfer mode that Sprite.drawAt swaps into a paint so the bitmap overwrites
     * destination pixels.
     */
    final public static Xfermode srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);

    public static Bitmap tile(Bitmap bitmap, int targetWidth) {
        Bitmap tiledBitmap = null;
        // When targetWidth is zero or less, null is returned.
        if (targetWidth > 0) {
            int width = bitmap.getWidth();
            int numTiles = targetWidth / width;
            tiledBitmap = Bitmap.createBitmap(targetWidth, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tiledBitmap);
            // numTiles counts whole tiles only, and the extra pass draws a last tile clipped at
            // the edge. For example, width 30 into 100 draws at 0, 30, 60 and 90.
            for (int i = 0; i <= numTiles; i++) {
                canvas.drawBitmap(bitmap, i * width, 0, null);
            }
        }
        return tiledBitmap;
    }

    public static Bitmap loadBitmap(Context context, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turning off inScaled keeps the resource's pixel size instead of scaling it for screen
        // density.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeResource(context.getResources(), resourceId, options);
    }
}
