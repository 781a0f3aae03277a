package app.gauge.base;

import android.graphics.Color;

import java.util.ArrayList;

import app.alerts.IndicatorStyle;
import app.avionics.BaseModel;
import app.cockpit.engine.ColorBand;
import app.cockpit.engine.RangeListener;
import app.drawing.ChartUtils;
import app.graphics.Sprite;
import app.motion.touch.Painter;
import app.motion.touch.Updatable;

/**
 * A row of needle views that share one range and one band list. Each view is driven by its own
 * oscillator.
 */
public abstract class NeedleArray
extends BaseModel
implements Painter, Updatable, RangeListener
{
  public float pointerValue;
  public boolean warning; // shared red pointer state

  public final int xStart, y;
  public final int width, height;
  public final int spacing; // fixed pixels per color segment

  public final Sprite redMarker;
  public final OscillatorBank oscillators;
  public final ArrayList<NeedleView> needles;

  public int visibleCount; // active subset of loaded needles

  //---------------------------------------------------------------
  public NeedleArray
  (
    int  x
  , int  y
  , int  width
  , int  height
  , int  displayRate
  , int  pixels
  )
  {
    pointerValue = 0;
    warning = false;

    this.xStart = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.spacing = pixels;

    oscillators = new OscillatorBank (displayRate);
    needles = new ArrayList<>();
    redMarker = new Sprite (ChartUtils.createSolidBitmap (width, 2, Color.RED));
    redMarker.offsetX = x;
    redMarker.offsetY = y;

    // This runs before a subclass constructor finishes, so overrides must cope with their own
    // fields still being null.
    setNeedleCount (4, 0);
  }

  @Override
  public void suspend(){ }
  @Override
  public void resume(){ }
  @Override
  public void setValue (Float value) { }

  @Override
  public void reset()
  {
    for (NeedleView needle : needles)
      needle.reset();

    warning = false;
  }

  //----------------------------------------------------------------------
  /**
   * If the count exceeds the space available, use half the space
   */
  public void setNeedleCount (int n, float amplitude)
  {
    synchronized (needles)
    {
      int activeCount = n;
      // A count over width is cut to half the width. For example, width 40 and n 50 give 20. A
      // negative count becomes 0, which builds no views.
      if (activeCount > width)
        activeCount = width / 2;

      if (activeCount < 0)
        activeCount = 0;

      // track how many chart elements are in use
      visibleCount = activeCount;

      oscillators.activate (activeCount, amplitude);

      float sliceWidth = width; // find the needle width
      // For example, width 100 with 4 needles gives 25-pixel slots, 23-pixel views, and offsets
      // 0, 25, 50 and 75, each plus 1.
      sliceWidth /= activeCount;
      int itemWidth = (int) sliceWidth; // convert
      itemWidth -= 2; // shrink needle by two pixels so they don't crowd

      // precompute the runs of colored chart elements
      int itemHeight = height; // chart height
      // For example, height 60 with spacing 10 gives 6 segments per view.
      int segments = Math.round((float) height / spacing);

      // set up the collection of needle view objects
      needles.clear();
      for (int i = 0; i < activeCount; ++i)
      {
        int off = Math.round(i * sliceWidth); // offset of the slot
        NeedleView needle = new NeedleView (xStart + off + 1, y, itemWidth, itemHeight, segments);
        needles.add (needle);
      }
    }
  }

  //----------------------------------------------------------------
  @Override
  public void update()
  {
    oscillators.update();
    for (int i = 0; i < oscillators.activeCount; ++i)
    {
      // This assumes the needle list has at least oscillators.activeCount entries, as
      // setNeedleCount builds them together.
      NeedleView n = needles.get(i);
      n.value = i < oscillators.activeCount ? oscillators.oscillators.get(i).wave.getAngle() : 0;
      n.update();
      n.primaryFault = hasFault();
      n.selected = selected;
    }
  }

  //---------------------------------------------------------------
  public void oscillate (float value)
  {
    oscillators.oscillate (value);
  }

  //---------------------------------------------------------------
  @Override
  public void setRange (float offset, float scale)
  {
    pointerValue = offset;
    for (NeedleView needle : needles)
    {
      needle.setRange (offset, scale);
    }
  }

  //---------------------------------------------------------------
  @Override
  public void addItem (ColorBand item)
  {
    for (NeedleView needle : needles)
    {
      needle.addItem (item);
    }

    if (item.state == IndicatorStyle.WARNING)
    {
      if (item.flashing)
      {
        // A flashing warning band turns on the red marker. It keeps the current offset and passes
        // the band's low bound as the scale.
        warning = true;
        setRange (pointerValue, item.low);
      }
    }
  }

  //---------------------------------------------------------------
}
