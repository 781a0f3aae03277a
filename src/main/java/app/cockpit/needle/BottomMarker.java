/*
 * Pointer indicator showing the fflowmrkup drawable with Anchor.BOTTOM, so it is offset upward by
 * its own height.
 */
package app.cockpit.needle;

import android.content.Context;

import com.peixsoft.glasscockpittosim.R;

public class BottomMarker extends PointerIndicator
{
	public BottomMarker(Context context, float position, float originY)
	{
		super(context, position, originY, Anchor.BOTTOM, R.drawable.fflowmrkup);
	}
}
