/*
 * Places two needle arrays side by side above one shared text readout, and forwards each draw,
 * update, reset, range and band call to all three parts. The left array shows the low value and
 * the right array the high value, while the readout receives both. Ranges and bands are copied
 * into every part, so both arrays and the readout share the same color limits.
 */
package app.gauge.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.avionics.AvionicsState;
import app.avionics.FloatValue;
import app.cockpit.engine.BaseSliderView;
import app.cockpit.engine.ColorBand;
import app.cockpit.engine.DualRangeControl;
import app.cockpit.engine.RangeListener;
import app.motion.touch.Timer;
import app.settings.AircraftConfig;

public abstract class DualGauge
extends BaseSliderView
implements RangeListener
{
  public final LabelledNeedleArray left, right;
  public final TextReadout readout;

  //---------------------------------------------------------------
  public DualGauge
  (
    Context ctx
  , int x
  , int y
  , int w
  , int h
  , String  label
  , String units
  , int  displayRate
  , int  pixels
  )
  {
    super (x, y, w, h);

    final float readoutHeight = 20;
    final float usableWidth = 0.98f * w; // add sliding margin
    // The 20 pixels removed here hold the readout, which is placed at y + h after the shrink.
    h -= readoutHeight; // shrink the body

    // For example, w 200 gives a usable width of 196 and a slider width of 98, so the right array
    // starts at x + 102 and leaves a 4-pixel gap in the middle.
    final int sliderWidth = (int) (usableWidth / 2);

    // Each needle array is sliderWidth wide and as tall as the shrunk body.
    left = new LabelledNeedleArray (x, y, sliderWidth, h, displayRate, pixels);
    right = new LabelledNeedleArray (x + w - sliderWidth, y, sliderWidth, h, displayRate, pixels);
    readout = new TextReadout (x, y + h, w, label, units);
  }

  //---------------------------------------------------------------
  @Override
  public void draw (Canvas g, Paint p, Timer t)
  {
    left.draw (g, p, t);
    right.draw (g, p, t);
    readout.draw (g, p, t);
  }

  //----------------------------------------------------------------
  @Override
  public void update()
  {
    left.update();
    right.update();
    readout.update();
  }

  @Override
  public void redraw (){ }

  @Override
  public void setValue (Float x)
  {
    left.setValue (x);
    right.setValue (x);
    readout.setValue (x);
   }

  @Override
  public void reset()
  {
    left.reset();
    right.reset();
    readout.reset();
  }

  //---------------------------------------------------------------
  /**
   * Update the caption
   */
  public void setText (String x)
  {
    // Holding the readout's monitor keeps the caption change from interleaving with any other code
    // that locks the same readout.
    synchronized (readout)
    {
      readout.titleLabel.setText (x);
    }
  }

  //---------------------------------------------------------------
  public void setValues (float low, boolean lowWarning, float high, boolean highWarning)
  {
    // Each array's oscillators are shifted so that its highest needle matches the value given.
    left.oscillate (low);
    left.primaryFault = lowWarning;

    right.oscillate (high);
    right.primaryFault = highWarning;

    readout.setValues (low, lowWarning, high, highWarning);
  }

  //---------------------------------------------------------------
  public void setValueSources (FloatValue lower, FloatValue upper)
  {
    left.oscillate (lower.getValue());
    left.primaryFault = lower.hasFault();

    right.oscillate (upper.getValue());
    right.primaryFault = upper.hasFault();

    // The readout receives the sources themselves rather than values read here.
    readout.applyHandles (lower, upper);
  }

  //---------------------------------------------------------------
  @Override
  public void setRange (float offset, float scale)
  {
    left.setRange (offset, scale);
    right.setRange (offset, scale);
    readout.setRange (offset, scale);
  }

  //---------------------------------------------------------------
  @Override
  public void addItem (ColorBand item)
  {
    // In each needle array, a flashing WARNING band also sets the red marker flag and rescales the
    // needles, using the band's low edge as the scale.
    left.addItem (item);
    right.addItem (item);
    readout.addItem (item);
  }

  //---------------------------------------------------------------
  public static class TextReadout
  extends DualRangeControl
  {
    public TextReadout (int x, int y, int w, String label, String units)
    {
      // The height works out to 20, the same as the readout height reserved in the enclosing
      // constructor.
      super (x, y, w, Math.round (Math.max (18f, 20f)), units, label, units, 18, 20);
    }

    @Override
    public void update(){ }
    @Override
    public void redraw(){ }
    @Override
    public void onEvent (AircraftConfig config){ }
    @Override
    public void onFrame (AvionicsState state){ }
  }
  //---------------------------------------------------------------
}
