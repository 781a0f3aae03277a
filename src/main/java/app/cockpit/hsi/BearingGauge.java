/*
 * Drives the two needles of a bearing gauge, choosing for each a source from ModeSelector.brg1 or
 * brg2: none, nav1, nav2, gps, adf1 or adf2. updateNeedles sets each needle's visibility and
 * target angle from that source's state, update advances the needle springs toward those targets
 * on each call, and onAlert re-runs updateNeedles when a PFD_BRG1 or PFD_BRG2 alert arrives. The
 * source fields, offset, navData and radioPanelValid are public and set from outside. Changes to
 * them reach the needles only on the next updateNeedles call, since update never touches angles or
 * visibility.
 */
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
	
	public EngineState nav1;
	public EngineState nav2;
	
	public ApproachState gps;
	public NeedleState adf1;
	public NeedleState adf2; 
	
	public float offset;
	public Panel navData;
	
	public boolean radioPanelValid;
	public boolean needle1Visible;
	public boolean needle2Visible;
	
	public BearingGauge(Context context, int needleStiffness) {
		
		final Bitmap imageArrow1 = BitmapUtils.loadBitmap(context, R.drawable.brgflecha1);
		final Bitmap imageArrow2 = BitmapUtils.loadBitmap(context, R.drawable.brgflecha2);
        final Bitmap imageDial = BitmapUtils.loadBitmap(context, R.drawable.brgcircle);		
        
        arrow1 = new CenteredSprite(imageArrow1);
        arrow2 = new CenteredSprite(imageArrow2);
        dial = new CenteredSprite(imageDial);

        needle1 = new Rotation(needleStiffness, 0.0f, 360.0f);
        needle1.wrapAngle = true;
        
        needle2 = new Rotation(needleStiffness, 0.0f, 360.0f);
        needle2.wrapAngle = true;
        
        nav1 = new EngineState();
        nav2 = new EngineState();
        gps = new ApproachState();
        adf1 = new NeedleState();
        adf2 = new NeedleState();
        
        // Sets initial visibility and targets from the current ModeSelector choices before any
        // alert arrives.
        updateNeedles();
	}

	/**
	 * A mode value outside 0 to 5 matches no case, so that needle keeps its previous visibility
	 * and angle.
	 */
	public final void updateNeedles() {
		
		switch(ModeSelector.brg1) {
		
		// Mode 0 hides the needle but leaves its last target angle in place.
		case 0: 
			
			needle1Visible = false;
			break;

		case 3:

			// Only this mode ignores radioPanelValid, and only it subtracts offset. For example, an
			// angle of 90 with an offset of 30 gives 60.
			needle1Visible = gps.active && !gps.hasFault();
			needle1.setAngle(gps.bearing - offset);
			break;
		
		case 1:

			// NAV modes need the receiver active and unfaulted, the matching navData radio
			// unfaulted and radioPanelValid true; the angle is still set when the needle ends up
			// hidden.
			needle1Visible = nav1.active && !nav1.hasFault() && !navData.navOne.isFaulted() && radioPanelValid;
			needle1.setAngle(nav1.relativeBearing);
			break;
			
		case 2:

			needle1Visible = nav2.active && !nav2.hasFault() && !navData.navTwo.isFaulted() && radioPanelValid;
			needle1.setAngle(nav2.relativeBearing);
			break;

		case 4:
			
			// ADF modes skip the navData check and use the raw needle value with no offset.
			needle1Visible = adf1.active && !adf1.hasFault() && radioPanelValid;
			needle1.setAngle( adf1.needle );
			break;
			
		case 5:
			
			needle1Visible = adf2.active && !adf2.hasFault() && radioPanelValid;
			needle1.setAngle( adf2.needle );
			break;			
		}
		
		// Same mapping as for needle 1, so a change to one switch must be mirrored in the other.
		switch(ModeSelector.brg2) {
		
		case 0: 
			
			needle2Visible = false;
			break;

		case 3:

			needle2Visible = gps.active && !gps.hasFault();
			needle2.setAngle(gps.bearing - offset);
			break;
		
		case 1:

			needle2Visible = nav1.active && !nav1.hasFault() && !navData.navOne.isFaulted() && radioPanelValid;
			needle2.setAngle(nav1.relativeBearing);
			break;
			
		case 2:

			needle2Visible = nav2.active && !nav2.hasFault() && !navData.navTwo.isFaulted() && radioPanelValid;
			needle2.setAngle(nav2.relativeBearing);
			break;

		case 4:
			
			needle2Visible = adf1.active && !adf1.hasFault() && radioPanelValid;
			needle2.setAngle( adf1.needle );
			break;
			
		case 5:
			
			needle2Visible = adf2.active && !adf2.hasFault() && radioPanelValid;
			needle2.setAngle( adf2.needle );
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
		
		// Only the BRG1 and BRG2 keys recompute the needles. All other keys are ignored.
		switch(alert.key) {
		
			case PFD_BRG1:
			case PFD_BRG2:
				
				updateNeedles();
				break;
		}
	}	
}
