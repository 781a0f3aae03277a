/*
 * Shows engine one's cylinder head temperature, either in Fahrenheit as supplied or converted to
 * Celsius when the configuration asks for it.
 */
package app.cockpit.widget;

import android.content.Context;

import app.avionics.AvionicsState;
import app.cockpit.engine.RangeGauge;
import app.drawing.ChartUtils;
import app.settings.AircraftConfig;

public class ChtGauge2 extends RangeGauge
{
  public boolean metric;

  //---------------------------------------------------------------
  public ChtGauge2 (Context c, int x, int y, int w, int displayRate)
  {
    super (c, x, y, w, 50, "CHT", displayRate);

    metric = false;
  }

  //---------------------------------------------------------------
  @Override
  public void onEvent (AircraftConfig config)
  {
    ChartUtils.applyChtAlerts (config, this);
    // onFrame reads this flag every frame, so the gauge shows Fahrenheit until the first
    // configuration event arrives.
    metric = config.chtUnitsC;
  }

  //---------------------------------------------------------------
  @Override
  public void onFrame (AvionicsState state)
  {
    if (metric)
    {
      // Only the value is converted; the fault flag still comes from the source.
      float cht = ChartUtils.fahrenheitToCelsius (state.engineOne.cht.getValue());
      setLower (cht, state.engineOne.cht.hasFault());
    }

    else
      applyLower (state.engineOne.cht);
  }

  //---------------------------------------------------------------
}
