/*
 * Shows a fixed bitmap only while the latest packet's active flag is set; loading, scaling and
 * drawing come from ScaledBitmapWidget.
 */
package app.instrument.widget;

import android.content.Context;

import app.telratro.decode.Packet;

import com.peixsoft.glasscockpittosim.R;

public class AutoConnIcon extends ScaledBitmapWidget {
    @Override
    public void onPacket(Packet packet) {
        this.visible = packet.active;
    }

    public AutoConnIcon(Context context, int x, int y, int alpha, float scale) {
        super(context, x, y, R.drawable.wautoconn, alpha, scale);
    }
}
