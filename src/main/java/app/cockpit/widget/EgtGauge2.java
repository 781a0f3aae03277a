/*
 * Shows engine one's exhaust gas temperature as one needle per cylinder plus a numeric readout,
 * switching unit and title on configuration events.
 */
package app.cockpit.widget;

import android.content.Context;

import app.avionics.AvionicsState;
import app.drawing.ChartUtils;
import app.gauge.base.SingleGauge;
import app.settings.AircraftConfig;

public class EgtGauge2 extends SingleGauge
{
  public boolean celsius;

  //---------------------------------------------------------------
  public EgtGauge2 (Context c, int x, int y, int w, int h, int displayRate, int pixels)
  {
    super (c, x, y, w, h, "EGT °F", "----", displayRate, pixels);

    celsius = false;
  }

  //---------------------------------------------------------------
  @Override
  public void onEvent (AircraftConfig config)
  {
    int needles = config.numCylinders;
    // Sets one needle per cylinder, capped at half the width if the count exceeds the width. The
    // 30 becomes each oscillator's phase multiplier, and the label strip is renumbered from 1 to
    // n.
    gauge.setNeedleCount (needles, 30);

    ChartUtils.applyEgtAlerts (config, this);

    // Assigns the unit flag and tests it in one step; onFrame reads the same flag.
    if  (celsius = config.egtUnitsC)
      readout.titleLabel.text = "EGT °C";

    else
      readout.titleLabel.text = "EGT °F";
  }

  //---------------------------------------------------------------
  @Override
  public void onFrame (AvionicsState state)
  {
    if (celsius)
    {
      float egt = ChartUtils.fahrenheitToCelsius (state.engineOne.egt.getValue());
      boolean warning = state.engineOne.egt.hasFault();

      // This one converted value drives every needle's oscillator.
      gauge.oscillate (egt);

      gauge.primaryFault = warning;
      readout.setValueLabel (egt, warning);
    }

    else
      setSource (state.engineOne.egt);
  }

  //---------------------------------------------------------------
}
