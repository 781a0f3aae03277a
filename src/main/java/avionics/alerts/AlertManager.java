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

	public Alert alertsKey;

	/**
	 * Field initializers run after super() returns, so alertsKey already holds the ALERTS alert
	 * here.
	 */
	public final app.alerts.xpdr.AlertController alertsKeyController = new app.alerts.xpdr.AlertController(alertsKey);

	public AlertManager(int timeoutSecs, AlertListener listener) {

		super(timeoutSecs, listener);
	}

	@Override
	public void onData(AlertUpdate update) {

		alertsKeyController.onData(update);
	}

	@Override
	public void showPanel(SlotPanel panel) {

		if (panel != null) {

			// Every shown panel gets the ALERTS key in its last slot.
			panel.setSlot(11, alertsKey);
		}

		holdTicks = 0;

		if (currentPanel != null) {

			currentPanel.clearSelection();
		}

		currentPanel = panel;

		if (panel != null) {

			panel.reset();

			if (listener != null) {

				listener.onPanelShown();
			}
		}

		// The default panel never times out; every other panel re-arms the timeout.
		if (panel != defaultPanel){

			timeoutTicks = timeoutUnits*45;
		}
	}
}
