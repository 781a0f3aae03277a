/*
 * Fills an OffsetView with a swap button, NAV knob, heading knob and autopilot panel, added in
 * order of increasing y offset; the panel is also kept in autopilotPanel.
 */
package app.ui.panel;

import android.content.Context;

import app.autopilot.buttons.AutopilotPanel;
import app.cockpit.touch.OffsetView;
import app.cockpit.touch.button.SwapButton;
import app.cockpit.touch.knobs.HeadingKnob;
import app.cockpit.touch.knobs.NavKnob;
import app.telratro.decode.SimController;

public class CockpitPanelSmall extends OffsetView {

    public AutopilotPanel autopilotPanel;

    public CockpitPanelSmall(Context context, int x, int y, int width, int height, SimController controller, int interval) {
        super(context, x, y, width, height,controller, interval);
        this.addChild(new SwapButton(context, 0, -350, 1f));
        this.addChild(new NavKnob(context, 0, -225, 1f));
        // this.padding is read after the superclass constructor has run, so the knob gets the
        // value present at that point.
        this.addChild(new HeadingKnob(context, 0, -50, 1f, this.padding));
        // width / 2 is integer division, so a 601-wide view passes 300.
        this.addChild(this.autopilotPanel = new AutopilotPanel(context, 0, 210, width / 2, 240, 0.8f));
    }
}
