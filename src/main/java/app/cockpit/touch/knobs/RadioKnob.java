/*
 * Supplies the shared behaviour of the radio knobs. The knob holds a panel, which comes from the
 * sim state or a fresh Panel when there is none, plus two channel references that the subclass
 * fills. On each packet, onPacket rebinds the panel and asks the subclass to clone its channels. A
 * press in the central square toggles which radio is active. A press in a quadrant tunes the
 * active channel's standby value, then applyChange sends it. currentSource reads which radio is
 * active from a different panel field for each mode.
 */
package app.cockpit.touch.knobs;

import android.content.Context;
import android.graphics.RectF;

import app.avionics.Panel;
import app.avionics.RadioChannel;
import app.telratro.decode.Packet;

public abstract class RadioKnob extends Knob {

	public enum RadioMode { COM,
		NAV,
		ADF
	}

	public final RectF bounds;
	public RadioMode mode;
	
	public Panel radioState;
	public RadioChannel primarySource;
	public RadioChannel secondarySource;
	
	public RadioKnob(Context context, int x, int y, float scale, RadioMode mode, int image) {
		super(context, x, y, image, 30, 0, scale);
		
		this.mode = mode;
		
		// radioState must be set before loadSources, because subclass implementations read it.
		radioState = getSimState() != null?
				getSimState().panel : new Panel();
		
		loadSources();
		
		// The central square is a third of the image width on each side, centred on the knob.
		float halfSide = this.image.getWidth() / 6.0f;
		bounds = new RectF(-halfSide, -halfSide, halfSide, halfSide);
	}
	
	@Override
	public void onPress(float x, float y) {
		x -= centerX;
		y -= centerY;
		
		// the centre switches between radio 1 and 2, the quadrants tune the standby value
		if( bounds.contains(x, y) ){
			switch(mode){
				case NAV: {
					// The knob switches to the other radio only if that radio has no fault, so a
					// faulted radio is never selected.
					if( radioState.selectedNav == 2 ){
						if (!radioState.navOne.hasFault()) {
							radioState.selectedNav = 1;
						}
					} else {
						if (!radioState.navTwo.hasFault()) {
							radioState.selectedNav = 2;
						}
					}
				} break;
				
				case COM: {
					if( radioState.selectedCom == 2 ){
						if (!radioState.comOne.hasFault()) {
							radioState.selectedCom = 1;
						}
					} else {
						if (!radioState.comTwo.hasFault()) {
							radioState.selectedCom = 2;
						}
					}
				} break;
					
				case ADF: {
					// ADF selection is stored in navMode rather than in a separate ADF field.
					if( radioState.navMode == 2 ){
						if (!radioState.adfOne.hasFault()) {
							radioState.navMode = 1;
						}
					} else {
						if (!radioState.adfTwo.hasFault()) {
							radioState.navMode = 2;
						}
					}
				} break;
			}
		} else {
			// Upper-left increments, upper-right increments fine, lower-left decrements and
			// lower-right decrements fine, always on the current radio.
			if( y < 0 ){
				if( x < 0 ){
					(currentSource() == 2?secondarySource:primarySource).incrementStandby();
				} else {
					(currentSource() == 2?secondarySource:primarySource).incrementStandbyFine();
				}
			} else {
				if( x < 0 ){
					(currentSource() == 2?secondarySource:primarySource).decrementStandby();
				} else {
					(currentSource() == 2?secondarySource:primarySource).decrementStandbyFine();
				}
			}
			
			// The change is sent for the radio that was just tuned.
			applyChange(currentSource());
		}
	}
	
	public final int currentSource() {
		int source;
		
		switch (mode) {
			case NAV: {
				source = radioState.selectedNav;
			} break;
			
			case COM: {
				source = radioState.selectedCom;
			} break;
				
			case ADF: {
				source = radioState.navMode;
			} break;

			// This branch is not reached for any of the three enum values.
			default: {
				source = 1;
			} break;
		}
		
		return source;
	}
	
	public abstract void applyChange(int source);
	
	@Override
	public void onPacket(Packet packet) {
		if( getSimState() != null ){
			// The panel is rebound on each packet, and the channels are cloned so that taps edit
			// snapshots rather than the shared channels.
			radioState = getSimState().panel;
			cloneSources();
		}
	}

	public abstract void loadSources();
	public abstract void cloneSources();
}
