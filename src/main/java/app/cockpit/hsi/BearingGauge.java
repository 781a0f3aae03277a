package app.cockpit.hsi;

import android.content.Context;
import android.graphics.Bitmap;

import app.avionics.ApproachState;
import app.avionics.EngineState;
import app.avionics.NeedleState;
import app.avionics.Panel;
import app.config.ModeSelector;
import app.graphics.BitmapUtils;
import app.graphics.CenteredSprite;
import app.motion.touch.Rotation;
import app.motion.touch.Updatable;
import avionics.alerts.Alert;
import avionics.alerts.AlertSink;

import com.peixsoft.glasscockpittosim.R;

/**
 * Bearing gauge with two needles, each following the source selected in ModeSelector.
 */
public class BearingGauge implements Updatable, AlertSink {

	public final CenteredSprite arrow1;
	public final CenteredSprite arrow2;
	public final CenteredSprite dial;
	
	public final Rotation needle1;
	public final Rotation needle2;
	
	public EngineState source1;
	public EngineState source2;
	
	public ApproachState adf;
	public NeedleState vor1;
	public NeedleState vor2; 
	
	public float offset;
	public Panel navData;
	
	public boolean navSelected;
	public boolean needle1Visible;
	public boolean needle2Visible;
	
	public BearingGauge(Context context, int needleStiffness) {
		
		final Bitmap imageArrow1 = BitmapUtils.loadBitmap(context, R.drawable.brgflecha1);
		final Bitmap imageArrow2 = BitmapUtils.loadBitmap(context, R.drawable.brgflecha2);
        final Bitmap imageDial = BitmapUtils.loadBitmap(context, R.drawable.brgcircle);		
        
        arrow1 = new CenteredSprite(imageArrow1);
        arrow2 = new CenteredSprite(imageArrow2);
        dial = new CenteredSprite(imageDial);

        // Both needles span 0 to 360 with wrapAngle set and share the stiffness passed in.
        needle1 = new Rotation(needleStiffness, 0.0f, 360.0f);
        needle1.wrapAngle = true;
        
        needle2 = new Rotation(needleStiffness, 0.0f, 360.0f);
        needle2.wrapAngle = true;
        
        source1 = new EngineState();
        source2 = new EngineState();
        adf = new ApproachState();
        vor1 = new NeedleState();
        vor2 = new NeedleState();
        
        updateNeedles();
	}

	/**
	 * Mode 0 hides a needle. Any mode value other than 0 to 5 leaves that needle's visibility and
	 * angle unchanged.
	 */
	public final void updateNeedles() {
		
		switch(ModeSelector.brg1) {
		
		case 0: 
			
			needle1Visible = false;
			break;

		case 3:

			// Only this mode ignores navSelected, and only it subtracts offset. For example, an
			// angle of 90 with an offset of 30 gives 60.
			needle1Visible = adf.active && !adf.hasFault();
			needle1.setAngle(adf.bearing - offset);
			break;
		
		// Modes 1 and 2 read navData once the source is active and fault-free, so navData must be
		// set by then.
		case 1:

			needle1Visible = source1.active && !source1.hasFault() && !navData.adfOne.isFaulted() && navSelected;
			needle1.setAngle(source1.propPitch);
			break;
			
		case 2:

			needle1Visible = source2.active && !source2.hasFault() && !navData.adfTwo.isFaulted() && navSelected;
			needle1.setAngle(source2.propPitch);
			break;

		case 4:
			
			needle1Visible = vor1.active && !vor1.hasFault() && navSelected;
			needle1.setAngle( vor1.needle );
			break;
			
		case 5:
			
			needle1Visible = vor2.active && !vor2.hasFault() && navSelected;
			needle1.setAngle( vor2.needle );
			break;			
		}
		
		// Same mapping as needle 1; keep the two switches in step when changing a mode.
		switch(ModeSelector.brg2) {
		
		case 0: 
			
			needle2Visible = false;
			break;

		case 3:

			needle2Visible = adf.active && !adf.hasFault();
			needle2.setAngle(adf.bearing - offset);
			break;
		
		case 1:

			needle2Visible = source1.active && !source1.hasFault() && !navData.adfOne.isFaulted() && navSelected;
			needle2.setAngle(source1.propPitch);
			break;
			
		case 2:

			needle2Visible = source2.active && !source2.hasFault() && !navData.adfTwo.isFaulted() && navSelected;
			needle2.setAngle(source2.propPitch);
			break;

		case 4:
			
			needle2Visible = vor1.active && !vor1.hasFault() && navSelected;
			needle2.setAngle( vor1.needle );
			break;
			
		case 5:
			
			needle2Visible = vor2.active && !vor2.hasFault() && navSelected;
			needle2.setAngle( vor2.needle );
			break;			
		}
	}

	@Override
	public void update() {
		
		// Advances only the needle springs; visibility and target angles stay as they are.
		needle1.spring.update();
		needle2.spring.update();
	}
	
	@Override
	public void onAlert(Alert alert) {
		
		// Branches on the key ordinal, so reordering the Softkey constants changes which keys
		// recompute the needles. All other keys are ignored.
		switch(alert.key.ordinal()) {
		
			case 37:
			case 39:
				
				updateNeedles();
				break;
		}
	}	
}
