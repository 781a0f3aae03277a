/*
 * RotatingNeedle using the aguja_normal and aguja_warning drawables, so it always has a sprite to
 * show in the WARNING state.
 */
package app.cockpit.needle;

import android.content.Context;

import com.peixsoft.glasscockpittosim.R;

public class NormalNeedle extends RotatingNeedle
{
	public NormalNeedle(Context context, float originX, float originY, float minAngle, float maxAngle)
	{
		super(context, originX, originY, R.drawable.aguja_normal, R.drawable.aguja_warning, minAngle, maxAngle);
	}
}
