/*
 * Drives either the two NAV radios or the two ADF radios from one knob, switched by the ADF_FREQ
 * alert and ModeSelector.adfOn. In ADF mode it forces both ADF channels to fine steps of 1000 and
 * coarse steps of 100000, both when switching and before each snapshot. cloneSources copies the
 * active pair under each channel's lock. applyChange then sends the edited standby value as a NAV
 * or ADF command, matching the mode.
 */
package app.cockpit.touch.knobs;

import android.content.Context;

import app.config.ModeSelector;
import avionics.alerts.Alert;
import avionics.alerts.AlertSink;
import avionics.alerts.Softkey;

import com.peixsoft.glasscockpittosim.R;

public class NavKnob extends RadioKnob implements AlertSink {
	
	public NavKnob(Context context, int x, int y, float scale) {
		super(context, x, y, scale, RadioMode.NAV, R.drawable.knobnav);
	}

	@Override
	public void onAlert(Alert alert) {
		// Other alert keys are ignored.
		if (alert.key == Softkey.ADF_FREQ) {
			selectAdfOrNav(ModeSelector.adfOn);
		}
	}

	/**
	 * ADF mode drives adfOne/adfTwo and forces their step sizes. NAV mode drives navOne/navTwo.
	 */
	public void selectAdfOrNav(boolean adf) {
		if (adf) {
			mode = RadioMode.ADF;
			primarySource = radioState.adfOne;
			secondarySource = radioState.adfTwo;
			
			// These step sizes are written to the shared channels, not to the knob's copies.
			radioState.adfOne.fineStep = 1000;
			radioState.adfOne.stepSize = 100000;
			radioState.adfTwo.fineStep = 1000;
			radioState.adfTwo.stepSize = 100000;
		} else {
			mode = RadioMode.NAV;
			primarySource = radioState.navOne;
			secondarySource = radioState.navTwo;
		}
	}

	@Override
	public void loadSources() {
		// This is called from the RadioKnob constructor, so the starting mode follows adfOn rather
		// than the mode passed in.
		selectAdfOrNav(ModeSelector.adfOn);
	}

	@Override
	public void cloneSources() {
		switch (mode) {
			case NAV: {
				synchronized (radioState.navOne) {
					primarySource = radioState.navOne.clone();
				}
				synchronized (radioState.navTwo) {
					secondarySource = radioState.navTwo.clone();
				}
			} break;

			case ADF: {
				// The steps are set again before cloning, because onPacket may have rebound
				// radioState to a panel whose ADF channels hold other step sizes.
				synchronized (radioState.adfOne) {
					radioState.adfOne.fineStep = 1000;
					radioState.adfOne.stepSize = 100000;
					primarySource = radioState.adfOne.clone();
				}
				synchronized (radioState.adfTwo) {
					radioState.adfTwo.fineStep = 1000;
					radioState.adfTwo.stepSize = 100000;
					secondarySource = radioState.adfTwo.clone();
				}
			} break;
		}
	}

	@Override
	public void applyChange(int source) {
		// In COM mode this switch has no case, so nothing is sent.
		switch (mode) {
			case NAV: {
				if (source == 2) {
					listener.setNavStandby(2, secondarySource.standbyValue);
				} else {
					listener.setNavStandby(1, primarySource.standbyValue);
				}
			} break;
			
			case ADF: {
				if (source == 2) {
					listener.setAdfStandby(2, secondarySource.standbyValue);
				} else {
					listener.setAdfStandby(1, primarySource.standbyValue);
				}
			} break;
		}
	}
}
