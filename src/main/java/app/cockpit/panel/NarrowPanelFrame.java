/*
 * GaugeBox subtype that FlightPanel fills with the narrow layout; it only passes size and display
 * rate up.
 */
package app.cockpit.panel;

import android.content.Context;

import app.cockpit.engine.GaugeBox;

public class NarrowPanelFrame extends GaugeBox
{
	public NarrowPanelFrame(Context context, int width, int height, int displayRate)
	{
		super(context, width, height, displayRate);
	}
}
