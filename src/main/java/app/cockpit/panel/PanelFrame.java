/*
 * GaugeBox subtype that FlightPanel fills with the standard layout; it adds no behaviour.
 */
package app.cockpit.panel;

import android.content.Context;

import app.cockpit.engine.GaugeBox;

public class PanelFrame extends GaugeBox
{
	public PanelFrame(Context context, int width, int height, int displayRate)
	{
		super(context, width, height, displayRate);
	}
}
