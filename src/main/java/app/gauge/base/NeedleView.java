/*
 * Draws one needle as a column cut from a pre-rendered, segmented color band whose top edge
 * follows the current value. update maps the value through offset and scale to a pixel edge,
 * clamps it, and picks white, yellow or red from the band list. draw then clips the matching
 * bitmap to that edge, or shows a cross instead while the value is faulted. Ranges and bands
 * arrive through the RangeListener calls, and reset clears only the bands, keeping offset and
 * scale.
 */
package app.gauge.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.alerts.IndicatorStyle;
import app.avionics.FloatValue;
import app.cockpit.engine.BandList;
import app.cockpit.engine.ColorBand;
import app.cockpit.engine.RangeListener;
import app.drawing.ChartUtils;
import app.graphics.Interpolator;
import app.graphics.NumberUtils;
import app.graphics.Sprite;
import app.motion.touch.Painter;
import app.motion.touch.Timer;
import app.motion.touch.Updatable;

public class NeedleView
extends FloatValue
implements Painter, Updatable, RangeListener
{
  public float offset; // model value bias
  public float scale;

  public final int left, top;
  public final int width, height;
  public final int segments;

  public final Sprite faultCross; // shown on fault
  public final BandList bands; // color ranges

  public final Sprite whiteBand;
  public final Sprite yellowBand;
  public final Sprite redBand;
  public final Rect bounds; // target zone

  // the current indicator result: white, yellow or red
  public IndicatorStyle zone;

  //---------------------------------------------------------------
  public NeedleView (int x, int y, int w, int h, int segments)
  {
    offset = 0;
    scale = 1;

    this.left = x;
    this.top = y;
    this.width = w;
    this.height = h;
    this.segments = segments;

    // All four bitmaps are built here, after the size and segment fields are set, because makeBand
    // reads those fields.
    faultCross = new Sprite (ChartUtils.createCrossBitmap (w, h, false));
    whiteBand = new Sprite (makeBand (Color.WHITE));
    yellowBand = new Sprite (makeBand (Color.YELLOW));
    redBand = new Sprite (makeBand (Color.RED));

    bounds = new Rect (0, 0, w, h);
    bands = new BandList();
    zone = IndicatorStyle.NORMAL; // drawn before the first update
  }

  @Override
  public void suspend (){ }
  @Override
  public void resume (){ }
  @Override
  public void setValue (Float x) { }

  @Override
  public void reset()
  {
    bands.clear();
  }

  //---------------------------------------------------------------
  @Override
  public void draw (Canvas g, Paint p, Timer t)
  {
    g.save ();
    // Translating to the needle's position lets sprites and bounds be drawn from 0, 0. save and
    // restore keep the shift and the clip from affecting later drawing.
    g.translate (left, top);

    // preempt if a fault state
    if (hasFault())
    {
      faultCross.draw (g, p);
    }

    else if (bounds.top < height) // draw a color value
    {
      g.clipRect (bounds); // limit to needle's dimensions

      // Any zone other than the three handled here draws no band.
      switch (zone)
      {
      case NORMAL: // white
        whiteBand.drawAt (g, p, 0, 0);
        break;

      case CAUTION: // yellow
        yellowBand.drawAt (g, p, 0, 0);
        break;

      case WARNING: // red
        redBand.drawAt (g, p, 0, 0);
        break;
      }
    }

    g.restore();
  }

  //---------------------------------------------------------------
  @Override
  public void update()
  {
    // offset + value scales over panel height
    float y = Interpolator.interpolate (offset, scale, height, 0, value);
    // Clamping keeps the edge inside the column. A y of -5 gives 0, a full column, and a y past
    // height gives height, which draw skips.
    bounds.top = NumberUtils.clampInt (0, height, (int) y);

    // select color band
    zone = bands.stateAt (value);
  }

  //---------------------------------------------------------------
  @Override
  public void setRange (float offset, float scale)
  {
    this.offset = offset;
    this.scale = scale;
  }

  //---------------------------------------------------------------
  @Override
  public void addItem (ColorBand item)
  {
    bands.add (item);
  }

  //---------------------------------------------------------------
  public final Bitmap makeBand (int c)
  {
    Bitmap bitmap = Bitmap.createBitmap (width, height, Bitmap.Config.ARGB_8888);
    Canvas g = new Canvas (bitmap);
    g.drawColor (c);

    // For example, height 60 with 6 segments gives dy 10 and black lines at 10, 20, 30, 40 and 50.
    // One segment or fewer leaves the band unbroken.
    int n = segments;
    if (n > 1)
    {
      Paint p = new Paint (Paint.ANTI_ALIAS_FLAG);
      p.setColor (Color.BLACK);
      p.setStrokeWidth (1);
      p.setStyle (Paint.Style.FILL_AND_STROKE);

      float dy = (float) height / n;
      for (int i = 1; i < n; ++i)
      {
        float y = dy * i;
        g.drawLine (0, y, width, y, p);
      }
    }

    return (bitmap);
  }

  //---------------------------------------------------------------
}
