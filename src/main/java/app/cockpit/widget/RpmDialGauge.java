/*
 * Shows RPM for both engines on a 0 to 3000 dual dial. An extra needle shows the RPM difference
 * between the engines. The constructor builds that needle's helper, centered on the dial, with
 * limits of -50 and +50. update advances both the dial and the helper. draw paints the helper over
 * the dial.
 */
package app.cockpit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import app.avionics.AvionicsState;
import app.cockpit.engine.DualDial;
import app.drawing.ChartUtils;
import app.motion.touch.Timer;
import app.settings.AircraftConfig;

public class RpmDialGauge extends DualDial {

    public RpmDialGauge(final Context context, final int x, final int y, final int width, final int displayRate) {
        super(context, x, y, width, 136, displayRate, "RPM", null, "----", 0, 5);
        // The helper's anchor is the dial's horizontal center, 95 pixels below y. displayRate is
        // passed on as the needle's damping.
        dial = new RpmDialHelper(context, x + width/2f, y + 95, displayRate, -50, +50);
        setRange(0, 3000);
        updateLabels();
    }
    @Override
    public void onEvent(AircraftConfig aircraft) {
        ChartUtils.applyRpmAlerts(aircraft, this);
        updateLabels();
    }

    public final RpmDialHelper dial;

    @Override
    public void update() {
        super.update();
        dial.update();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        super.draw(canvas, paint, timer);
        // The difference needle is skipped whenever either side is locked or the gauge is hidden.
        if (!(lowerLocked || upperLocked || hidden)) {
            dial.background.draw(canvas, paint);
            dial.needle.drawAt(canvas, paint, 0, 0);
        }
    }

    @Override
    public void onFrame(AvionicsState state) {
        applyLower(state.engineOne.rpm);
        applyUpper(state.engineTwo.rpm);
        // The target is engine two minus engine one. For example, 2450 and 2400 give +50, the
        // helper's upper limit.
        dial.needleModel.setAngle(state.engineTwo.rpm.getValue() - state.engineOne.rpm.getValue());
    }

}
