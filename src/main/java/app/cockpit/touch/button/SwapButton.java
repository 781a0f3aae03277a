package app.cockpit.touch.button;

import android.content.Context;

import app.avionics.Panel;
import app.config.ModeSelector;
import app.telratro.decode.Packet;
import app.telratro.decode.SimController;

import avionics.alerts.Alert;
import avionics.alerts.AlertSink;

import com.peixsoft.glasscockpittosim.R;

/**
 * Button that swaps the active and standby frequencies of the selected radio.
 */
public class SwapButton extends ToggleButton implements AlertSink {
    /**
     * Mirrors ModeSelector.adfOn. True swaps the ADF radios (offsets 844/724) and false the NAV radios (848/850).
     */
    public boolean adfOn;

    public SwapButton(Context context, int x, int y, float scale) {
        super(context, x, y, R.drawable.btnswapup, R.drawable.btnswapdn, 30, 10, scale);
        adfOn = ModeSelector.adfOn;
    }

    @Override
    public void onTap(int x, int y) {
        if (adfOn) {
            SimController model = listener;
            // The panel lock keeps the frequency reads, the panel update and the queueing
            // together.
            synchronized (model.simState.panel) {
                Panel panel = model.simState.panel;
                int mode = panel.navMode;

                // 1) retrieve values first
                int key, freq;
                // navMode 2 selects adfTwo. Any other value selects adfOne.
                int oldRadio = mode != 2 ? panel.adfOne.activeValue : panel.adfTwo.activeValue;
                int newRadio = mode != 2 ? panel.adfOne.standbyValue : panel.adfTwo.standbyValue;

                // 2) set active panel values before sending to the model
                if (mode != 2) {
                    key = 844;
                    freq = newRadio;
                    // The panel gets the new active value before enqueue, so a status flush
                    // already sees it.
                    panel.adfOne.setActiveValue(newRadio, true);
                } else {
                    key = 724;
                    freq = newRadio;
                    panel.adfTwo.setActiveValue(newRadio, true);
                }

                // 3) send queue and refresh status
                model.enqueue(key, freq);
                // Status is flushed right away only while the model is idle.
                if (model.isIdle()) {
                    model.flushStatus();
                }

                // 4) report the previous active frequency
                model.setAdfStandby(mode, oldRadio);
            }
        } else {
            SimController model = listener;
            synchronized (model.simState.panel) {
                Panel panel = model.simState.panel;
                int channel = panel.selectedNav;

                // 1) retrieve values first
                int key, freq;
                // selectedNav 2 selects navTwo. Any other value selects navOne.
                int oldRadio = channel != 2 ? panel.navOne.activeValue : panel.navTwo.activeValue;
                int newRadio = channel != 2 ? panel.navOne.standbyValue : panel.navTwo.standbyValue;

                // 2) set active panel values before sending to the model
                if (channel != 2) {
                    key = 848;
                    freq = newRadio;
                    // The panel gets the new active value before enqueue, so a status flush
                    // already sees it.
                    panel.navOne.setActiveValue(newRadio, true);
                } else {
                    key = 850;
                    freq = newRadio;
                    panel.navTwo.setActiveValue(newRadio, true);
                }

                // 3) send queue and refresh status
                model.enqueue(key, freq);
                if (model.isIdle()) {
                    model.flushStatus();
                }

                // 4) report the previous active frequency
                model.setNavStandby(channel, oldRadio);
            }
        }
    }

    @Override
    public void onAlert(Alert alert) {
        // Any alert re-reads the setting, whatever its key.
        adfOn = ModeSelector.adfOn;
    }

    @Override
    public void onPacket(Packet packet) {
    }
}
