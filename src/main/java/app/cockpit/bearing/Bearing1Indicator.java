/*
 * Bearing pointer for the first bearing slot, built on BearingIndicator with the brgback1
 * background and texts on the left. It re-applies ModeSelector.brg1 as the source when the
 * PFD_BRG1 softkey alert arrives and after every packet.
 */
package app.cockpit.bearing;

import android.content.Context;

import app.config.ModeSelector;
import app.telratro.decode.Packet;

import avionics.alerts.Alert;
import avionics.alerts.Softkey;

import com.peixsoft.glasscockpittosim.R;

public class Bearing1Indicator extends BearingIndicator {
    public Bearing1Indicator(Context context, int x, int y, int rotationSpeed) {
        super(context, x, y, 1, R.drawable.brgback1);
        failIcon.shiftX(-39);
    }

    @Override
    public void onAlert(Alert alert) {
        if (alert.key == Softkey.PFD_BRG1) {
            setSource(ModeSelector.brg1);
        }
    }

    @Override
    public void onPacket(Packet packet) {
        // The parent copies fresh radio snapshots first, so the following setSource reads this
        // packet's values.
        super.onPacket(packet);
        setSource(ModeSelector.brg1);
    }


}
