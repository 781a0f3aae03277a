/*
 * Holds the shared state of a lamp indicator: style, text metrics, draw position, one bitmap per
 * look and the usePrebuilt switch. It has no logic of its own, and drawing is left to subclasses
 * such as StatusTextIndicator.
 */
package app.cockpit.label;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextPaint;

import app.alerts.IndicatorStyle;
import app.motion.touch.Painter;

/** This class is used to draw a simple text indicator (lamp) */
public abstract class TextIndicator implements Painter {
    public IndicatorStyle style;
    public float textSize;
    public TextPaint textPaint;
    public Rect bounds;
    public float textWidth;
    public float drawX;
    public float drawY;
    public float centerY;
    public String text;
    public Bitmap normalBitmap;
    public Bitmap activeBitmap;
    public Bitmap warnBitmap;
    public Bitmap alertBitmap;
    public Bitmap alertInvertedBitmap;
    public Bitmap prebuiltBitmap;
    public boolean usePrebuilt;
}
