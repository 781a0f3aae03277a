/*
 * Pointer indicator showing the fflowmrkdn drawable with Anchor.TOP, so it has zero vertical
 * offset from originY.
 */
package app.cockpit.needle;

import android.content.Context;

import com.peixsoft.glasscockpittosim.R;

public class TopMarker extends PointerIndicator
{
	public TopMarker(Context context, float position, float originY)
	{
		super(context, position, originY, Anchor.TOP, R.drawable.fflowmrkdn);
	}
}
