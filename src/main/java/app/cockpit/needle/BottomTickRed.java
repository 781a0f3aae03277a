/*
 * Pointer indicator showing the fflowtickred drawable with Anchor.BOTTOM, so it is offset upward
 * by its own height.
 */
package app.cockpit.needle;

import android.content.Context;

import com.peixsoft.glasscockpittosim.R;

public class BottomTickRed extends PointerIndicator
{
	public BottomTickRed(Context context, float position, float originY)
	{
		super(context, position, originY, Anchor.BOTTOM, R.drawable.fflowtickred);
	}
}
