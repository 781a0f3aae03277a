/*
 * A COM swap button that tells a tap from a hold by counting update calls. onPress loads holdCount
 * with holdDuration and each update decrements it. Reaching zero tunes 121500 into the selected
 * COM's standby and swaps. A release before that resets the count and only swaps, and a release
 * after expiry does nothing more.
 */
package app.cockpit.touch.button;

import android.content.Context;

import app.avionics.Panel;
import app.telratro.decode.Packet;

import com.peixsoft.glasscockpittosim.R;

public class HoldButton extends ToggleButton {

    public int holdCount; // 0 reset, >0 counting
    public final int holdDuration;

    public HoldButton(Context context, int x, int y, float scale, int resetInSeconds) {
        super(context, x, y, R.drawable.btnswapcomup, R.drawable.btnswapcomdn, 30, 10, scale);
        // Counts update calls, twice the given seconds; 3 gives 6.
        holdDuration = resetInSeconds * 2;
    }

    @Override
    public void update() {
        super.update();
        if (holdCount > 0) {
            holdCount--;
            if (holdCount == 0) {
                // long press tunes 121.500
                Panel panel = getSimState().panel;
                (panel.selectedCom != 2 ? panel.comOne : panel.comTwo).setStandbyValue(121500, true);
                listener.swapComFrequencies();
            }
        }
    }

    @Override
    public void onPress(float x, float y) {
        super.onPress(x, y);
        holdCount = holdDuration;
    }

    @Override
    public void onRelease(float x, float y) {
        super.onRelease(x, y);
        // A positive count means the hold has not expired, so this release is a plain tap.
        if (holdCount > 0) {
            holdCount = 0;
            listener.swapComFrequencies();
        }
    }

    @Override
    public void onPacket(Packet packet) {
    }
}
