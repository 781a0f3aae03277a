/*
 * Pointer indicator showing the fflowtick drawable with Anchor.BOTTOM, so it is offset upward by
 * its own height.
 */
package app.cockpit.needle;

import android.content.Context;

import com.peixsoft.glasscockpittosim.R;

public class BottomTick extends PointerIndicator
{
	public BottomTick(Context context, float position, float originY)
	{
		super(context, position, originY, Anchor.BOTTOM, R.drawable.fflowtick);
	}
}
