/*
 * GaugeBox subtype that FlightPanel fills with the wide layout; it only passes size and display
 * rate up.
 */
package app.cockpit.panel;

import android.content.Context;

import app.cockpit.engine.GaugeBox;

public class WidePanelFrame extends GaugeBox
{
	public WidePanelFrame(Context context, int width, int height, int displayRate)
	{
		super(context, width, height, displayRate);
	}
}
