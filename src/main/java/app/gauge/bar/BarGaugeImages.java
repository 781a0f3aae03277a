package app.gauge.bar;

import android.content.Context;
import android.graphics.Bitmap;

import app.alerts.IndicatorStyle;
import app.graphics.BitmapUtils;

/**
 * Provides bitmaps for horizontal bar gauges.
 * <p>
 * Loads three image variants (normal, caution, warning) from resources and
 * builds a bitmap of the requested width from the variant of a style.
 * </p>
 */
public abstract class BarGaugeImages {

    /**
     * Construct bar graphics using source bitmaps from resources.
     */
    public BarGaugeImages(Context context, int normalId, int cautionId, int warningId) {
        // Each source bitmap is loaded once here. The fields are final, so later calls always tile
        // from these same three sources.
        normalBitmap = BitmapUtils.loadBitmap(context, normalId);
        cautionBitmap = BitmapUtils.loadBitmap(context, cautionId);
        warningBitmap = BitmapUtils.loadBitmap(context, warningId);
    }

    /**
     * Return a bitmap for the given alert style and width, or null for a
     * width of zero or less.
     */
    public Bitmap getBitmap(IndicatorStyle style, int widthPx) {
        // A zero or negative width returns null before the style is checked. Callers must
        // therefore handle null here as well as for an unmatched style.
        if (widthPx <= 0) {
            return null;
        }
        // Each call builds a new tiled bitmap of the requested width from the matching source.
        switch (style) {
            case NORMAL:
                return BitmapUtils.tile(normalBitmap, widthPx);
            case CAUTION:
                return BitmapUtils.tile(cautionBitmap, widthPx);
            case WARNING:
                return BitmapUtils.tile(warningBitmap, widthPx);
            default:
                return null;
        }
    }

    /**
     * Return the height of the source bitmap for a given style.
     */
    public int getBitmapHeight(IndicatorStyle style) {
        // A style outside the three cases, or a null source bitmap, gives a height of 0 rather
        // than throwing.
        Bitmap bitmap = null;
        switch (style) {
            case NORMAL:
                bitmap = normalBitmap;
                break;
            case CAUTION:
                bitmap = cautionBitmap;
                break;
            case WARNING:
                bitmap = warningBitmap;
                break;
            default:
                bitmap = null;
                break;
        }
        if (bitmap != null) {
            return bitmap.getHeight();
        }
        return 0;
    }

    public final Bitmap normalBitmap;
    public final Bitmap cautionBitmap;
    public final Bitmap warningBitmap;

}
