package avionics.alerts;

import app.alerts.xpdr.BackPanel;
import app.alerts.xpdr.MainPanel;
import app.alerts.xpdr.SlotPanel;
import app.motion.touch.Updatable;
import avionics.alerts.Alert.Level;

/**
 * Tracks the shown panel, with a timeout that falls back to the default panel and a hold timer
 * that fires releaseKey.
 */
public abstract class AlertController implements Updatable {

    public final int timeoutUnits;

    public int holdTicks;

    public long timeoutTicks;

    public final AlertListener listener;

    public SlotPanel currentPanel;

    public SlotPanel defaultPanel;

    public AlertController(int timeoutSecs, AlertListener listener) {

        this.timeoutUnits = timeoutSecs;
        this.listener = listener;

        defaultPanel = new SlotPanel(12);

        // the instance is expected to be an AlertManager
        AlertManager manager = (AlertManager) this;
        // This replaces the panel assigned just above, since defaultPanel is the same field.
        manager.defaultPanel = new MainPanel();

        Alert.Builder builder = new Alert.Builder(Softkey.ALERTS);
        // The locked ALERTS key sits in slot 11, the last of 12. showPanel puts it back on every
        // panel shown.
        builder.locked = true;
        Alert alert = builder.build();
        manager.alertsKey = alert;
        alert.level = Level.ALERTS;

        manager.defaultPanel.setSlot(11, alert);

        currentPanel = defaultPanel;
    }

    public void showNext() {

        if (currentPanel instanceof BackPanel) {

            showPanel(((BackPanel) currentPanel).backButton.subPanel);
        }
        else {

            showPanel(defaultPanel);
        }
    }

    @Override
    public void update() {

        // The timeout pauses while the panel is latched. At zero, an active panel returns to
        // default; otherwise showNext follows a BackPanel's back button.
        if (timeoutTicks > 0 && currentPanel != null) {

            if (!currentPanel.latched) {
                timeoutTicks--;
            }

            if (timeoutTicks == 0) {

                if (currentPanel.active) {

                    showPanel(defaultPanel);
                } else {

                    showNext();
                }
            }
        }

        // A held press releases the selected slot when the hold countdown ends.
        if (holdTicks > 0) {

            holdTicks--;

            if (holdTicks == 0) {

                releaseKey(currentPanel.selectedIndex);
            }
        }
    }

    public abstract void showPanel(SlotPanel panel);

    public void releaseKey(int keyIndex) {

        holdTicks = 0;

        // Acts only when the released slot is the selected one and holds an alert.
        if (keyIndex == currentPanel.selectedIndex && currentPanel.getSelected() != null) {

            // For example, timeoutUnits 10 arms 450 update ticks.
            timeoutTicks = timeoutUnits * 45;

            if (currentPanel.hasSlot(keyIndex)) {

                currentPanel.slots.get(keyIndex).pressed = false;
            }

            if (currentPanel.getSelected().enabled && !currentPanel.getSelected().muted) {

                // If the panel won't handle it, open its sub-panel. With none, ask the listener
                // and refresh the panel if it refuses.
                if (!currentPanel.handleKey(currentPanel.getSelected())) {

                    if (currentPanel.getSelected() != null && currentPanel.getSelected().subPanel != null) {

                        showPanel(currentPanel.getSelected().subPanel);
                    }
                    else {

                        if (listener != null && !listener.handleKey(currentPanel.getSelected())) {

                            currentPanel.refresh();
                        }
                    }
                }
            }
            else if (currentPanel.hasSlot(currentPanel.selectedIndex)) {

                int index = currentPanel.selectedIndex;

                if (currentPanel.hasSlot(index)) {

                    currentPanel.slots.get(index).pressed = false;
                }
            }
        }
    }
}
