/*
 * Bearing pointer for the second bearing slot, built on BearingIndicator with the brgback2
 * background and texts on the right. It re-applies ModeSelector.brg2 as the source on the PFD_BRG2
 * softkey alert and after every packet.
 */
package app.cockpit.bearing;

import android.content.Context;

import app.config.ModeSelector;
import app.telratro.decode.Packet;

import avionics.alerts.Alert;
import avionics.alerts.Softkey;

import com.peixsoft.glasscockpittosim.R;

public class Bearing2Indicator extends BearingIndicator {

    public Bearing2Indicator(Context context, int x, int y, int rotationSpeed) {
        super(context, x, y, 2, R.drawable.brgback2);
        // Mirror of the first indicator's -39, moving the fail icon right instead of left.
        failIcon.shiftX(39);
    }

    @Override
    public void onAlert(Alert alert) {
        if (alert.key == Softkey.PFD_BRG2) {
            setSource(ModeSelector.brg2);
        }
    }

    @Override
    public void onPacket(Packet packet) {
        super.onPacket(packet);
        setSource(ModeSelector.brg2);
    }
}
