package avionics.alerts;

import app.alerts.AlertUpdate;
import app.alerts.FrameListener;
import app.alerts.xpdr.SlotPanel;

public class AlertManager extends AlertController implements FrameListener {

	public boolean suppressed;

	/**
	 * Last applied ModeSelector.showTransponder, so CockpitPanel shows or hides the pages only on
	 * a change.
	 */
	public boolean pageShown;

	public Alert activeAlert;

	/**
	 * Field initializers run after super() returns, so activeAlert already holds the ALERTS alert
	 * here.
	 */
	public final app.alerts.xpdr.AlertController alertQueue = new app.alerts.xpdr.AlertController(activeAlert);

	public AlertManager(int timeoutSecs, AlertListener listener) {

		super(timeoutSecs, listener);
	}

	@Override
	public void onData(AlertUpdate update) {

		alertQueue.onData(update);
	}

	@Override
	public void showAlert(SlotPanel panel) {

		if (panel != null) {

			// Every shown panel gets the ALERTS key in its last slot.
			panel.setSlot(11, activeAlert);
		}

		holdTicks = 0;

		if (currentAlert != null) {

			currentAlert.clearSelection();
		}

		currentAlert = panel;

		if (panel != null) {

			panel.reset();

			if (listener != null) {

				listener.onAlertsChanged();
			}
		}

		// The default panel never times out; every other panel re-arms the timeout.
		if (panel != defaultAlert){

			timeoutTicks = timeoutUnits*45;
		}
	}
}
