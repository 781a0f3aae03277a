/*
 * Drives a cabin-altitude bar gauge: configuration events rebuild its color bands, and each frame
 * passes it a count and fault flag from the avionics state.
 */
package app.cockpit.widget;

import android.content.Context;

import app.alerts.IndicatorStyle;
import app.avionics.AvionicsState;
import app.avionics.Gauge;
import app.cockpit.engine.ConversionMode;
import app.cockpit.engine.RangeGauge;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

public class CabinAltGauge extends RangeGauge
{
  //---------------------------------------------------------------
  public CabinAltGauge (Context c, int x, int y, int w, int displayRate)
  {
    super (c, x, y, w, 58, "CABIN ALT K", displayRate);

    setTickCounts (0, 3);
    showTickLabels = true;
    textScale      = .001f;

    updateLabels();
  }

  //---------------------------------------------------------------
  @Override
  public void onEvent (AircraftConfig config)
  {
    // Band rebuilding sits between suspend and resume, and the labels are refreshed only after
    // resume.
    suspend();
    final ConversionMode c = ConversionMode.None;

    final float safeMax = 15000;
    // The three bands are added only if the 0 to 15000 range is accepted. They split the scale at
    // 10000 and 12000, so a reading of 11000 is in the caution band and anything from 12000 up is
    // in the warning band.
    if (ChartUtils.addRangeIfValid (0f, safeMax, this, c))
    {
      ChartUtils.addNormalRange (-0f, 10000f, IndicatorStyle.NORMAL,  this, c);
      ChartUtils.addNormalRange (10000f, 12000f, app.alerts.IndicatorStyle.CAUTION,   this, c);
      ChartUtils.addAlertRange (12000f, Float.MAX_VALUE, app.alerts.IndicatorStyle.WARNING, this, false, true, c);
    }

    resume();
    updateLabels();
  }

  //---------------------------------------------------------------
  @Override
  public void onFrame (AvionicsState state)
  {
    Gauge cabin = state.gauge;
    setLower (cabin.count, cabin.hasFault());
  }

  //---------------------------------------------------------------
}
