/*
 * Stacks one labelled needle array above a one-line value readout, and forwards draw, update,
 * reset, range, value and band calls to both. Each frame, setSource feeds the source's value into
 * the array's oscillators, copies its fault flag to the array, and hands the source itself to the
 * readout.
 */
package app.gauge.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.avionics.AvionicsState;
import app.avionics.FloatValue;
import app.cockpit.engine.BaseSliderView;
import app.cockpit.engine.ColorBand;
import app.cockpit.engine.RangeListener;
import app.cockpit.engine.SingleValueControl;
import app.motion.touch.Timer;
import app.settings.AircraftConfig;

public abstract class SingleGauge
extends BaseSliderView
implements RangeListener
{
  public final ValueReadout readout;
  public final LabelledNeedleArray gauge;

  //---------------------------------------------------------------
  public SingleGauge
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
    // The 20 pixels removed here hold the readout at y + h, and the needle array then keeps 13
    // pixels of its own height for the number strip.
    h -= readoutHeight; // shrink the body

    gauge = new LabelledNeedleArray (x, y, w, h, displayRate, pixels);
    readout = new ValueReadout (ctx, x, y + h, w, label, units, displayRate);
  }

  //---------------------------------------------------------------
  @Override
  public void draw (Canvas g, Paint p, Timer t)
  {
    gauge.draw (g, p, t);
    readout.draw (g, p, t);
  }

  //----------------------------------------------------------------
  @Override
  public void update()
  {
    gauge.update();
    readout.update();
  }

  @Override
  public void redraw (){ }

  @Override
  public void reset()
  {
    gauge.reset();
    readout.reset();
  }

  //----------------------------------------------------------------
  @Override
  public void setRange (float offset, float scale)
  {
    gauge.setRange (offset, scale);
    readout.setRange (offset, scale);
  }

  @Override
  public void setValue (Float x)
  {
    // NeedleArray.setValue is empty, so only the readout acts on this value.
    gauge.setValue (x);
    readout.setValue (x);
  }

  @Override
  public void addItem (ColorBand item)
  {
    gauge.addItem (item);
    // The readout takes the band straight into its series list, while the array passes the band on
    // to every needle.
    readout.series.add (item);
  }

  //---------------------------------------------------------------
  public void setSource (FloatValue src)
  {
    // The needles get the value through the oscillators, whose springs move toward it on later
    // update calls.
    gauge.oscillate (src.getValue());
    gauge.primaryFault = src.hasFault();

    readout.applyHandle (src);
  }

  //---------------------------------------------------------------
  public static class ValueReadout
  extends SingleValueControl
  {
    public ValueReadout (Context c, int x, int y, int w, String label, String units, int displayRate)
    {
      // Context and displayRate are accepted but not passed on. Height 20 matches the readout
      // height reserved above.
      super (x, y, w, label, units, 20, 23);
    }

    @Override
    public void onEvent (AircraftConfig config){ }
    /**
     * Both hooks are empty, so the readout changes only through the calls this gauge forwards to
     * it.
     */
    @Override
    public void onFrame (AvionicsState state){ }
  }
  //---------------------------------------------------------------
}
