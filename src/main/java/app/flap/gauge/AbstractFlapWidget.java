/*
 * Base for the flap and trim widgets: holds the flap MotionState and trim ColorGroupState that
 * subclasses draw from, and a visible flag read from ModeSelector.showFlapTrim at construction.
 */
package app.flap.gauge;

import app.config.ModeSelector;
import app.avionics.ColorGroupState;
import app.avionics.MotionState;
import app.motion.touch.TouchHandler;
import avionics.alerts.Alert;
import avionics.alerts.AlertSink;
import avionics.alerts.Softkey;

public abstract class AbstractFlapWidget extends TouchHandler implements AlertSink {

    public MotionState flapData = new MotionState();
    public ColorGroupState trimData = new ColorGroupState();
    public boolean visible = ModeSelector.showFlapTrim;

    public AbstractFlapWidget(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    @Override
    public void onAlert(Alert alert) {
        // Only the FLAPTRIM softkey re-reads the flag; any other alert leaves it as it was.
        if (alert.key == Softkey.FLAPTRIM) {
            visible = ModeSelector.showFlapTrim;
        }
    }

}
