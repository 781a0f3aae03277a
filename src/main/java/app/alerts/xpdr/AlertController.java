package app.alerts.xpdr;

import app.alerts.AlertUpdate;
import app.alerts.FrameListener;
import avionics.alerts.Alert;
import avionics.alerts.Alert.Level;

/*
 * Tracks the alert counters received in frame updates and sets the level
 * and light of the alerts softkey.
 */
public class AlertController implements FrameListener {

	public final Alert alertsKey;
	public AlertUpdate status;
	
	public AlertController(Alert key) {
		
		alertsKey = key;
	
		// Gives raiseAlerts a non-null status to read before the first update arrives.
		status = new AlertUpdate();
	}

	/*
	 * Updates the softkey level and light from the received event and counters.
	 */
	@Override
	public void onData(AlertUpdate data) {
		
		// Stored before the switch so that raiseAlerts reads the counters of this update, not the
		// previous one.
		status = data;
		
		// OTHER_ADDED and OTHER_REMOVED change nothing but still replace status.
		switch(data.event) {
		
			/*
			 * Warning level, light off.
			 */
			case WARNING_ADDED:
				
				alertsKey.level = Level.WARNING;
				alertsKey.lit = false;
				break;
					
			/*
			 * Caution level, light off, unless a warning is shown.
			 */
			case CAUTION_ADDED:

				if ( !alertsKey.isWarning() ) {
					alertsKey.level = Level.CAUTION;
					alertsKey.lit = false;
				}
				break;
			
			/*
			 * Advisory level with the light on, unless a warning or caution is shown.
			 */
			case SAFEOP_ADDED:
			case INFO_ADDED:
			case ADVISORY_ADDED:
				
				if ( !alertsKey.isWarning() && alertsKey.level != Level.CAUTION ) {
					
					alertsKey.level = Level.ADVISORY;
					alertsKey.lit = true;
				}
				break;
			
			/*
			 * Back to the alerts level once no warnings remain.
			 */
			case WARNING_REMOVED:
				
				// && binds tighter than ||, so an alerts-level key is always recomputed, whatever
				// the warning count.
				if ( alertsKey.isWarning() && data.warningCount == 0 || alertsKey.isAlerts() ) {
					raiseAlerts();
				}					
				break;
			
			/*
			 * Back to the alerts level once no cautions remain.
			 */
			case CAUTION_REMOVED:
				
				if (alertsKey.level == Level.CAUTION && data.cautionCount == 0 || alertsKey.isAlerts() ) {
					raiseAlerts();
				}
				break;
			
			/*
			 * Back to the alerts level once no advisory counter of this kind remains.
			 */
			case SAFEOP_REMOVED:
				
				if ( alertsKey.isAdvisory() && data.safeopCount == 0 || alertsKey.isAlerts() )
					raiseAlerts();				
				break;
				
			case INFO_REMOVED:
				
				if ( alertsKey.isAdvisory() && data.infoCount == 0 || alertsKey.isAlerts() )
					raiseAlerts();				
				break;
				
			case ADVISORY_REMOVED:
				
				if ( alertsKey.isAdvisory() && data.advisoryCount == 0 || alertsKey.isAlerts() )
					raiseAlerts();				
				break;
			
			case RESET:
				
				raiseAlerts();
				break;
		}
	}
	
	/*
	 * Shows the alerts level, lit while any counter is above zero.
	 */
	public void raiseAlerts() {
		
		alertsKey.level = Level.ALERTS;
		// otherCount keeps the key lit although no event case waits for it to reach zero.
		alertsKey.lit = status.warningCount > 0 || status.cautionCount > 0
							 || status.safeopCount > 0 || status.infoCount > 0 || status.advisoryCount > 0
							 || status.otherCount > 0;
	}
}
