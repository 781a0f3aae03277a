package app.cockpit.touch.knobs;

import android.content.Context;

import app.config.ModeSelector;
import app.telratro.decode.Packet;
import app.graphics.NumberUtils;

import com.peixsoft.glasscockpittosim.R;

public class BaroKnob extends DualKnob {

	public float currentValue, sourceValue, sentValue, selectedValue;
	public int cooldown2;
	public final int cooldownReset;
	
	public BaroKnob(Context context, int x, int y, float scale, int cooldownTime) {
		super(context, x, y, R.drawable.knobcrsbaro, R.drawable.knobcrs, 20, 0, scale);
		// The send interval is a quarter of cooldownTime. For example, 40 gives at most one send
		// every 10 ticks.
		cooldownReset = cooldownTime / 4;
	}

	@Override
	public void onPacket(Packet packet) {
		if( getRotationTarget() != null ){
			currentValue = getRotationTarget().pressure.baroSetting;
			
			// An unknown navSource leaves sourceValue unchanged.
			switch (ModeSelector.cdi) {
				case 0: {
					sourceValue = getRotationTarget().approach.bearing;
				} break;
				
				case 1: {
					sourceValue = NumberUtils.normalizeAngle(
							getRotationTarget().relativeOffset.getValue() + getRotationTarget().engineOne.propPitch);
				} break;
				
				case 2: {
					sourceValue = NumberUtils.normalizeAngle(
							getRotationTarget().relativeOffset.getValue() + getRotationTarget().engineTwo.propPitch);
				} break;
			}
			
			if( clearSelection() ){
				switch (ModeSelector.cdi) {
					case 0: {
						selectedValue = getRotationTarget().approach.course;
					} break;
					
					case 1: {
						selectedValue = getRotationTarget().engineOne.rpm;
					} break;
					
					case 2: {
						selectedValue = getRotationTarget().engineTwo.rpm;
					} break;
				}
			}
		}
	}
	
	public void sendValue(float value){
		cooldown = 60;
		
		int target;
		
		switch (ModeSelector.cdi) {
			case 2:{
				target = 2;
			} break;
			
			case 1:{
				target = 1;
			} break;
			
			// For navSource 0 and any unknown mode nothing is sent; only cooldown is set.
			default:{ return; }
		}
		
		listener.setObs(target, Math.round(value));
	}
	
	@Override
	public void update() {
		super.update();
		
		if( cooldown2 > 0){
			cooldown2--;
		}
		
		// Sends only when the selection differs from the last value sent, and at most once per
		// cooldownReset ticks.
		if( cooldown2 == 0 && selectedValue != sentValue ){
			sentValue = selectedValue;
			sendValue(selectedValue);
			cooldown2 = cooldownReset;
		}
	}
	
	@Override
	public void onDragLeft(float x, float y, float distance, float dx) {
		// The response is quadratic and dragging right lowers the value. For example, dx 10
		// subtracts 5 and dx -2 adds 0.2.
		selectedValue += dx *dx *(dx >0? -1:+1) /20f;
		selectedValue = NumberUtils.normalizeAngle(selectedValue);
		rotation = selectedValue;
	}
	
	@Override
	public void onDragRight(float x, float y, float distance, float dx) {
		// dx 50 lowers pressure by 1. The result is kept within 945..1050.
		currentValue += dx / 50.f * -1;
		currentValue = NumberUtils.clampFloat(945, 1050, currentValue);
		listener.setBaro(currentValue);
	}
	
	@Override
	public void onTap(int x, int y) {
		selectedValue = Math.round(sourceValue);
		sendValue(selectedValue);
	}
}
