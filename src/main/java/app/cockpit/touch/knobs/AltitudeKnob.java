package app.cockpit.touch.knobs;

import android.content.Context;
import android.graphics.RectF;

import app.telratro.decode.Packet;
import app.graphics.NumberUtils;

import com.peixsoft.glasscockpittosim.R;

public class AltitudeKnob extends Knob {

	public final RectF bounds;
	public int value;
	public float sourceValue;

	public AltitudeKnob(Context context, int x, int y, float scale) {
		super(context, x, y, R.drawable.knobaltsel, 40, 0, scale);
		
		// The centre hit area is a square whose half-side is a sixth of the image width. For
		// example, a 120 px image gives -20..20 around the centre.
		float halfSide = image.getWidth() / 6.0f;
		bounds = new RectF(-halfSide, -halfSide, halfSide, halfSide);
	}

	@Override
	public void onPacket(Packet packet) {
		if( getSimState() != null ){
			if( cooldownElapsed() ){
				// The selection is re-read from the autopilot only when cooldownElapsed() allows
				// it; otherwise the locally tuned value is kept.
				value = Math.round(getSimState().settings.selectedAltitude);
			}
			sourceValue = getSimState().pressure.altitude;
		}
	}

	@Override
	public void onPress(float x, float y) {
		cooldown = 60;
		
		x -= centerX;
		y -= centerY;
		
		if( bounds.contains(x, y) ){
			value = NumberUtils.roundToStep(sourceValue, 100);
			
			listener.setApAltitude(value);
		} else {
			// upper half raises, lower half lowers; left side in thousands, right side in hundreds
			int change;
			if( y < 0 ){
				if( x < 0 ){
					change = 1000;
				} else {
					change = 100;
				}
			} else {
				if( x < 0 ){
					change = -1000;
				} else {
					change = -100;
				}
			}
			
			// Clamped to 0..99900. For example, 99500 + 1000 gives 99900, and 300 - 1000 gives 0.
			value = NumberUtils.clampInt(0, 99900, value + change);
			listener.setApAltitude(value);
		}
	}
}
