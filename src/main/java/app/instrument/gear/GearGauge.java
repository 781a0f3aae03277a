/*
 * Shows three landing gear wheel indicators over a background icon and keeps their states in step
 * with simulator data. onPacket reads the gear values from the current sim state and turns each
 * into DOWN, UP or TRANSIT through setGearPosition, while draw paints the background and wheels
 * around the gauge centre. Visibility follows ModeSelector.showGears, re-read on each packet and
 * on a PFD_GEARS alert, and while it is false nothing is drawn.
 */
package app.instrument.gear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.config.ModeSelector;
import app.telratro.decode.Packet;
import app.graphics.BitmapUtils;
import app.graphics.CenteredSprite;
import app.motion.touch.TouchHandler;
import app.motion.touch.Timer;
import app.settings.AircraftConfig;
import avionics.alerts.Alert;
import avionics.alerts.AlertSink;
import avionics.alerts.Softkey;

import com.peixsoft.glasscockpittosim.R;

public class GearGauge extends TouchHandler implements AlertSink {
	
	public final CenteredSprite backIcon;	
	public final GearWheel noseGear;
	public final GearWheel leftGear;
	public final GearWheel rightGear;
	
	public boolean visible;
	
	public GearGauge(Context context, int x, int y) {
		
		super(x, y, 2, 2);
		
		moved = true;
		dragging = true;
		
		final Bitmap back = BitmapUtils.loadBitmap(context, R.drawable.gearsback);
		
		backIcon = new CenteredSprite(back);
		
		noseGear = new GearWheel(context, 8, -4, "N");
		leftGear = new GearWheel(context, -8, 23, "L");	
		rightGear = new GearWheel(context, 24, 23, "R");
		
		visible = ModeSelector.showGears;
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint, Timer timer) {

		if (visible) {
			canvas.save();
			// Wheel offsets are applied on top of this translation, so they are relative to the
			// gauge centre; restore undoes it for later drawing.
			canvas.translate(centerX, centerY);
			
			backIcon.drawAt(canvas, paint, 0.0f, 0.0f);
			
			noseGear.draw(canvas, paint, timer);
			leftGear.draw(canvas, paint, timer);
			rightGear.draw(canvas, paint, timer);
			
			canvas.restore();
		}
	}	
	
	@Override
	public void onPacket(Packet data) {

        // With no sim state the wheels keep their last positions, but visibility is still
        // refreshed below.
        if ( getSimState() != null ) {
        	
			// The nose wheel reads the second gear value, the left wheel the first and the right wheel the third.
			setGearPosition(noseGear, getSimState().gear.isFull( getSimState().gear.second ),
							getSimState().gear.isEmpty( getSimState().gear.second ));
			
			setGearPosition(leftGear, getSimState().gear.isFull( getSimState().gear.first ),
							getSimState().gear.isEmpty( getSimState().gear.first ));
			
			setGearPosition(rightGear, getSimState().gear.isFull( getSimState().gear.third ),
							getSimState().gear.isEmpty( getSimState().gear.third ));        	
        }
		
        visible = ModeSelector.showGears;		
	}
	
	public final void setGearPosition(GearWheel gear, boolean extended, boolean retracted) {
		
		// Full wins over empty, and a value that is neither gives TRANSIT; UNKNOWN is never
		// produced here.
		gear.position = extended ? GearWheel.GearPosition.DOWN : retracted ? GearWheel.GearPosition.UP : GearWheel.GearPosition.TRANSIT;
	}

	@Override
	public void onConfig(AircraftConfig cfg) {
	}
	
	@Override
	public void onAlert(Alert state) {
		
		if (state.key == Softkey.PFD_GEARS)
			visible = ModeSelector.showGears; 
	}		
}
