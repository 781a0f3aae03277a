package app.gauge.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextPaint;

import app.drawing.ChartUtils;
import app.drawing.TextStyles;
import app.graphics.Sprite;
import app.motion.touch.Timer;

public class LabelledNeedleArray extends NeedleArray
{
  public final Sprite labelLayer;
  public final TextPaint labelPaint;

  //---------------------------------------------------------------
  public LabelledNeedleArray
  (
    int  x
  , int  y
  , int  width
  , int  height
  , int  displayRate
  , int  pixels
  )
  {
    // 13 pixels are kept back for the 12-pixel number strip plus a 1-pixel gap.
    super (x, y, width, (int) (height - 13f), displayRate, pixels);

    labelPaint = TextStyles.createPaint (Paint.Align.CENTER, 12);

    // add a thin strip for numbers sub panel
    labelLayer = new Sprite (ChartUtils.createSolidBitmap (width, 12, Color.BLACK));
    labelLayer.setOffsetX (x);
    // The strip sits in the last 12 pixels of the full, unreduced height.
    labelLayer.offsetY = y + height + 1 - 12f;
    labelLayer.setUseAlpha (false);
  }

  //---------------------------------------------------------------
  @Override
  public void draw (Canvas g, Paint p, Timer t)
  {
    labelLayer.drawAt (g, p, 0, 0);

    for (NeedleView needle : needles)
      needle.draw (g, p, t);

    // The red marker is drawn last, over the needles, and is hidden while the array is in fault.
    if (warning  &&  !hasFault())
      redMarker.drawAt (g, p, 0, 0);
  }

  //----------------------------------------------------------------------
  /**
   * Populate the numeric strip
   */
  @Override
  public void setNeedleCount (int n, float amplitude)
  {
    super.setNeedleCount (n, amplitude);

    Sprite layer = labelLayer;
    if (layer != null) // not yet set while the base constructor runs
    {
      if (layer.bitmap != null)
      {
        // A strip with alpha is cleared to transparent. An opaque strip is refilled with black.
        if (layer.useAlpha)
          layer.canvas.drawColor (Color.BLACK, PorterDuff.Mode.CLEAR);

        else
          layer.canvas.drawColor (Color.BLACK);
      }

      if (n > 0) // add chart numbers
      {
        Canvas g = new Canvas (labelLayer.bitmap);
        for (int i = 0; i < n; ++i)
        {
          final int x;
          final int slot = i;

          // Labels past the visible count, such as when n exceeds width, are all stacked at the
          // array's midpoint.
          if (slot >= 0  &&  slot < visibleCount) // within chart's run of numbers
          {
            NeedleView needle = needles.get(slot);
            x  = needle.left + (needle.width / 2);
          }

          else
          {
            // label off the chart:
            // place the unused chart numbers in the middle of the array
            x = xStart + (width / 2);
          }

          // The x position is made relative to xStart because it draws into the strip bitmap, not
          // the panel. 9 is the text baseline in the 12-pixel strip.
          g.drawText (Integer.toString (i+1), x - xStart, 9, labelPaint);
        }
      }
    }
  }

  //----------------------------------------------------------------
}
