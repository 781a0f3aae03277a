/*
 * Fills an OffsetView with six controls, added in order of increasing y offset from -345 to 280: a
 * hold button, COM knob, baro knob, menu button, fail-test widget and altitude knob.
 */
package app.ui.panel;

import android.content.Context;

import app.autopilot.buttons.MenuButton;
import app.cockpit.touch.OffsetView;
import app.cockpit.touch.button.HoldButton;
import app.cockpit.touch.knobs.AltitudeKnob;
import app.cockpit.touch.knobs.BaroKnob;
import app.cockpit.touch.knobs.ComKnob;
import app.telratro.decode.SimController;
import app.instrument.widget.FailTestWidget;
import app.screen.Screens;

public class CockpitPanelLarge extends OffsetView {

    public CockpitPanelLarge(Context context, int x, int y, int width, int height, SimController controller, int interval, Screens screens) {
        super(context, x, y, width, height, controller, interval);
        this.addChild(new HoldButton(context, 0, -345, 1f, interval));
        this.addChild(new ComKnob(context, 0, -225, 1f));
        this.addChild(new BaroKnob(context, 0, -50, 1f, interval));

        // Only the menu button and the fail-test widget receive the Screens instance, and only the
        // hold button and the baro knob receive the update interval.
        this.addChild(new MenuButton(context, -30, 100, 0.8f, screens));
        this.addChild(new FailTestWidget(context, 0, 170, 50, screens));

        this.addChild(new AltitudeKnob(context, 0, 280, 1f));
    }
}
