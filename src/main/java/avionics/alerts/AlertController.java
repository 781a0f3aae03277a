package avionics.alerts;

import app.alerts.xpdr.BackPanel;
import app.alerts.xpdr.MainPanel;
import app.alerts.xpdr.SlotPanel;
import app.motion.touch.Updatable;
import avionics.alerts.Alert.Level;

/**
 * Tracks the shown panel, with a timeout that falls back to the default panel and a hold timer
 * that fires dismiss.
 */
public abstract class AlertController implements Updatable {

    public final int timeoutUnits;

    public int holdTicks;

    public long timeoutTicks;

    public final AlertListener listener;

    public SlotPanel currentAlert;

    public SlotPanel defaultAlert;

    public AlertController(int timeoutSecs, AlertListener listener) {

        this.timeoutUnits = timeoutSecs;
        this.listener = listener;

        defaultAlert = new SlotPanel(12);

        // the instance is expected to be an AlertManager
        AlertManager manager = (AlertManager) this;
        // This replaces the panel assigned just above, since defaultAlert is the same field.
        manager.defaultAlert = new MainPanel();

        Alert.Builder builder = new Alert.Builder(Softkey.ALERTS);
        // The locked ALERTS key sits in slot 11, the last of 12. showAlert puts it back on every
        // panel shown.
        builder.locked = true;
        Alert alert = builder.build();
        manager.activeAlert = alert;
        alert.level = Level.ALERTS;

        manager.defaultAlert.setSlot(11, alert);

        currentAlert = defaultAlert;
    }

    public void showNext() {

        if (currentAlert instanceof BackPanel) {

            showAlert(((BackPanel) currentAlert).backButton.subAlerts);
        }
        else {

            showAlert(defaultAlert);
        }
    }

    @Override
    public void update() {

        // The timeout pauses while the panel is latched. At zero, an active panel returns to
        // default; otherwise showNext follows a BackPanel's back button.
        if (timeoutTicks > 0 && currentAlert != null) {

            if (!currentAlert.latched) {
                timeoutTicks--;
            }

            if (timeoutTicks == 0) {

                if (currentAlert.active) {

                    showAlert(defaultAlert);
                } else {

                    showNext();
                }
            }
        }

        // A held press dismisses the selected slot when the hold countdown ends.
        if (holdTicks > 0) {

            holdTicks--;

            if (holdTicks == 0) {

                dismiss(currentAlert.selectedIndex);
            }
        }
    }

    public abstract void showAlert(SlotPanel alert);

    public void dismiss(int keyIndex) {

        holdTicks = 0;

        // Acts only when the released slot is the selected one and holds an alert.
        if (keyIndex == currentAlert.selectedIndex && currentAlert.getSelected() != null) {

            // For example, timeoutUnits 10 arms 450 update ticks.
            timeoutTicks = timeoutUnits * 45;

            if (currentAlert.hasSlot(keyIndex)) {

                currentAlert.slots.get(keyIndex).inhibited = false;
            }

            if (currentAlert.getSelected().enabled && !currentAlert.getSelected().muted) {

                // If the panel won't dismiss it, open its sub-panel. With none, ask the listener
                // and refresh the panel if it refuses.
                if (!currentAlert.canDismiss(currentAlert.getSelected())) {

                    if (currentAlert.getSelected() != null && currentAlert.getSelected().subAlerts != null) {

                        showAlert(currentAlert.getSelected().subAlerts);
                    }
                    else {

                        if (listener != null && !listener.canDismiss(currentAlert.getSelected())) {

                            currentAlert.refresh();
                        }
                    }
                }
            }
            else if (currentAlert.hasSlot(currentAlert.selectedIndex)) {

                int index = currentAlert.selectedIndex;

                if (currentAlert.hasSlot(index)) {

                    currentAlert.slots.get(index).inhibited = false;
                }
            }
        }
    }
}
