/*
 * Sets the heading bug. onPacket copies the current heading and the sim's bug into sourceValue and
 * selectedValue. Rotating or tapping changes selectedValue and writes it straight into the shared
 * sim state, with pendingFrames set to 10. update sends changes at most once per cooldownReset
 * ticks, and release or tap sends the value at once.
 */
package app.cockpit.touch.knobs;

import android.content.Context;

import app.telratro.decode.Packet;
import app.graphics.NumberUtils;

import com.peixsoft.glasscockpittosim.R;

public class HeadingKnob extends DualKnob {

	public float selectedValue, sourceValue, sentValue;
	public int sendCooldown;
	public final int cooldownReset;
	
	public HeadingKnob(Context context, int x, int y, float scale, int cooldownTime) {
		super(context, x, y, R.drawable.knobhdgback, R.drawable.knobhdg, 30, 0, scale);
		// With integer division, a cooldownTime of 400 gives 100 ticks between sends.
		cooldownReset = cooldownTime / 4;
	}

	@Override
	public void onPacket(Packet packet) {
		if( getSimState() != null ){
			sourceValue = getSimState().heading.getValue();
			// There is no cooldown check here, so each packet replaces a local selection with the
			// sim's heading bug.
			selectedValue = getSimState().settings.headingBug;
		}
	}
	
	public void sendValue(float value){
		listener.enqueue(1996, value);
	}
	
	@Override
	public void update() {
		super.update();
		
		if( sendCooldown > 0){
			sendCooldown--;
		}
		
		if( sendCooldown == 0 && selectedValue != sentValue ){
			sentValue = selectedValue;
			sendValue(selectedValue);
			sendCooldown = cooldownReset;
		}
	}
	
	@Override
	public void onRelease(float x, float y) {
		sendValue(selectedValue);
	}
	
	@Override
	public void onTap(int x, int y) {
		selectedValue = sourceValue;
		listener.simState.pendingFrames = 10;
		listener.simState.heading.offset = selectedValue;
		listener.simState.settings.headingBug = selectedValue;
		
		sendValue(selectedValue);
	}

	@Override
	public void onRotate(float x, float y, float angle) {
		// A turn of less than 2 in either direction is ignored. A NaN angle is also ignored, since
		// both comparisons are false.
		if( !(angle <= -2 || angle >= 2) ){ return; } // ignore small rotations
		// A quarter of the gesture angle is applied, so a turn of 8 moves the bug by 2.
		selectedValue += angle / 4.f;
		selectedValue = NumberUtils.normalizeAngle(selectedValue);
		
		listener.simState.pendingFrames = 10;
		listener.simState.heading.offset = selectedValue;
		listener.simState.settings.headingBug = selectedValue;
		
		rotation = selectedValue;
	}
}
