/*
 * Pairs a course selection, turned by left drags and tapped to snap, with a barometric pressure
 * setting, turned by right drags. onPacket refreshes the pressure, the bearing to the active
 * source for the CDI mode and, when cooldownElapsed allows, the selected course. update sends each
 * changed course at most once per cooldownReset ticks, and sendValue sends it as an OBS setting in
 * NAV1 and NAV2 modes only.
 */
package app.cockpit.touch.knobs;

import android.content.Context;

import app.config.ModeSelector;
import app.telratro.decode.Packet;
import app.graphics.NumberUtils;

import com.peixsoft.glasscockpittosim.R;

import static app.cockpit.hsi.HsiView.MODE_GPS;
import static app.cockpit.hsi.HsiView.MODE_NAV1;
import static app.cockpit.hsi.HsiView.MODE_NAV2;

public class BaroKnob extends DualKnob {

	public float currentValue, sourceValue, sentValue, selectedValue;
	public int sendCooldown;
	public final int cooldownReset;
	
	public BaroKnob(Context context, int x, int y, float scale, int cooldownTime) {
		super(context, x, y, R.drawable.knobcrsbaro, R.drawable.knobcrs, 20, 0, scale);
		// Integer division, so a cooldownTime of 400 gives 100 update ticks between sends.
		cooldownReset = cooldownTime / 4;
	}

	@Override
	public void onPacket(Packet packet) {
		if( getSimState() != null ){
			currentValue = getSimState().pressure.baroSetting;
			
			switch (ModeSelector.cdi) {
				case MODE_GPS: {
					sourceValue = getSimState().gps.bearing;
				} break;
				
				case MODE_NAV1: {
					sourceValue = NumberUtils.normalizeAngle(
							getSimState().heading.getValue() + getSimState().navOne.relativeBearing);
				} break;
				
				case MODE_NAV2: {
					sourceValue = NumberUtils.normalizeAngle(
							getSimState().heading.getValue() + getSimState().navTwo.relativeBearing);
				} break;
			}
			
			// While the cooldown runs, the course tuned by dragging is kept rather than
			// overwritten from the sim.
			if( cooldownElapsed() ){
				switch (ModeSelector.cdi) {
					case MODE_GPS: {
						selectedValue = getSimState().gps.course;
					} break;
					
					case MODE_NAV1: {
						selectedValue = getSimState().navOne.course;
					} break;
					
					case MODE_NAV2: {
						selectedValue = getSimState().navTwo.course;
					} break;
				}
			}
		}
	}
	
	public void sendValue(float value){
		// This is set before the mode check, so even in GPS mode the selection pauses re-reading
		// from the sim.
		cooldown = 60;
		
		int target;
		
		switch (ModeSelector.cdi) {
			case MODE_NAV2:{
				target = 2;
			} break;
			
			case MODE_NAV1:{
				target = 1;
			} break;
			
			// In GPS mode nothing is sent, because there is no OBS target.
			default:{ return; }
		}
		
		listener.setObs(target, Math.round(value));
	}
	
	@Override
	public void update() {
		super.update();
		
		if( sendCooldown > 0){
			sendCooldown--;
		}
		
		// sentValue holds the last value sent, so an unchanged selection is not sent again.
		if( sendCooldown == 0 && selectedValue != sentValue ){
			sentValue = selectedValue;
			sendValue(selectedValue);
			sendCooldown = cooldownReset;
		}
	}
	
	@Override
	public void onDragLeft(float x, float y, float dx, float dy) {
		// The response is quadratic and dragging down lowers the value. For example, dy 10
		// subtracts 5 and dy -2 adds 0.2.
		selectedValue += dy *dy *(dy >0? -1:+1) /20f;
		selectedValue = NumberUtils.normalizeAngle(selectedValue);
		rotation = selectedValue;
	}
	
	@Override
	public void onDragRight(float x, float y, float dx, float dy) {
		// dy 50 lowers pressure by 1. The result is kept within 945..1050.
		currentValue += dy / 50.f * -1;
		currentValue = NumberUtils.clampFloat(945, 1050, currentValue);
		listener.setBaro(currentValue);
	}
	
	@Override
	public void onTap(int x, int y) {
		// A tap snaps the course to the rounded bearing and sends it at once, without waiting for
		// sendCooldown.
		selectedValue = Math.round(sourceValue);
		sendValue(selectedValue);
	}
}
