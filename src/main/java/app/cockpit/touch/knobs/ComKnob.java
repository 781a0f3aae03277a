/*
 * Binds the shared radio knob to the two COM radios, tuning snapshots copied under each channel's
 * lock and sending the standby frequency of the radio that changed.
 */
package app.cockpit.touch.knobs;

import android.content.Context;

import com.peixsoft.glasscockpittosim.R;

public class ComKnob extends RadioKnob {

	@Override
	public void loadSources() {
		primarySource = radioState.comOne;
		secondarySource = radioState.comTwo;
	}

	@Override
	public void cloneSources() {
		// The lock is held while copying, so the snapshot does not mix values from before and
		// after a concurrent update.
		synchronized (radioState.comOne) {
			primarySource = radioState.comOne.clone(); 
		}
		
		synchronized (radioState.comTwo) {
			secondarySource = radioState.comTwo.clone();
		}
	}

	@Override
	public void applyChange(int source) {
		// Any source other than 2 is treated as radio 1.
		if( source == 2 ){
			listener.setComStandby(2, secondarySource.standbyValue);
		} else {
			listener.setComStandby(1, primarySource.standbyValue);
		}
	}

	public ComKnob(Context context, int x, int y, float scale) {
		super(context, x, y, scale, RadioMode.COM, R.drawable.knobcom);
	}
}
