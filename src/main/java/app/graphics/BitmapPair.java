/*
 * Holds mutable ARGB_8888 copies of two bitmaps, so drawing into them leaves the caller's bitmaps
 * unchanged, plus a flipped flag and offsets starting at zero.
 */
package app.graphics;

import android.graphics.Bitmap;

public class BitmapPair {
    public final Bitmap first;
    public final Bitmap second;
    public boolean flipped;
    public float offsetX;
    public float offsetY;

    public BitmapPair(Bitmap firstBitmap, Bitmap secondBitmap) {
        this.first = firstBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.second = secondBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.offsetX = 0.0F;
        this.offsetY = 0.0F;
    }
}
