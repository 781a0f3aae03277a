/*
 * Touch panel that builds the autopilot keys on a two-column grid, keeps them in one list, and
 * passes drawing, touches, the listener and the enable state to each of them. setListener gives
 * every key the same SimController, and each key's onTap dereferences it to reach simState.
 * onPacket enables or disables all keys from listener.ipReceived once a sim state exists.
 * onTouchEvent offers each event to the base handler first and then to every key.
 */
package app.autopilot.buttons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;
import app.telratro.decode.Packet;
import app.telratro.decode.SimController;
import app.cockpit.touch.button.PushButton;
import app.cockpit.touch.button.ToggleButton;

import java.util.ArrayList;

@SuppressWarnings("FieldCanBeLocal")
public class AutopilotPanel extends TouchHandler {

    public final ApButton apButton;                       // AP
    public final YawDamperButton yawDamperButton;         // YD

    public final FlightDirectorButton flightDirectorButton; // FD
    public final HeadingButton headingButton;               // HDG

    public final NavButton navButton;                       // NAV
    public final ApproachButton approachButton;             // APR

    public final AltButton altButton;                       // ALT
    public final BackCourseButton backCourseButton;         // BC

    public final VerticalSpeedButton verticalSpeedButton;   // VS
    public final UpButton upButton;                         // UP

    public final FlightLevelChangeButton flightLevelChangeButton; // FLC
    public final DownButton downButton;                     // DN

    public final AutoThrottleButton autoThrottleButton;   // A/T
    /**
     * Holds all thirteen keys in grid order. The draw, touch, listener and enable loops all
     * iterate this list, so a key that is not added here is neither drawn nor touchable.
     */
    public final ArrayList<PushButton> buttons;

    // layout variables
    public final int columnWidth, rowHeight;

    public AutopilotPanel(Context context, int x, int y, int w, int h, float textScale) {
        // The base handler starts with no listener; setListener supplies it later.
        super(x, y, w, h, null);

        // rowHeight uses integer division, e.g. h = 500 gives 100, and h = 503 also gives 100
        // because the remainder is dropped.
        columnWidth = w; rowHeight = h / 5;
        buttons = new ArrayList<>();

        // add buttons list
        apButton = new ApButton(context, columnX(0), rowY(0), textScale); buttons.add(apButton);
        yawDamperButton = new YawDamperButton(context, columnX(1), rowY(0), textScale); buttons.add(yawDamperButton);

        flightDirectorButton = new FlightDirectorButton(context, columnX(0), rowY(1), textScale); buttons.add(flightDirectorButton);
        headingButton = new HeadingButton(context, columnX(1), rowY(1), textScale); buttons.add(headingButton);

        navButton = new NavButton(context,  columnX(0), rowY(2), textScale); buttons.add(navButton);
        approachButton = new ApproachButton(context,  columnX(1), rowY(2), textScale); buttons.add(approachButton);

        altButton = new AltButton(context,  columnX(0), rowY(3), textScale); buttons.add(altButton);
        backCourseButton = new BackCourseButton(context,  columnX(1), rowY(3), textScale); buttons.add(backCourseButton);

        verticalSpeedButton = new VerticalSpeedButton(context, columnX(0), rowY(4), textScale); buttons.add(verticalSpeedButton);
        upButton = new UpButton(context,  columnX(1), rowY(4), textScale); buttons.add(upButton);

        flightLevelChangeButton = new FlightLevelChangeButton(context, columnX(0), rowY(5), textScale); buttons.add(flightLevelChangeButton);
        downButton = new DownButton(context, columnX(1), rowY(5), textScale); buttons.add(downButton);

        autoThrottleButton = new AutoThrottleButton(context, columnX(0), rowY(6), textScale); buttons.add(autoThrottleButton);
        // relocate buttons
        apButton.setPosition(columnX(0), rowY(0));
        yawDamperButton.setPosition(columnX(1), rowY(0));

        flightDirectorButton.setPosition(columnX(0), rowY(1));
        headingButton.setPosition(columnX(1), rowY(1));

        navButton.setPosition(columnX(0), rowY(2));
        approachButton.setPosition(columnX(1), rowY(2));

        altButton.setPosition(columnX(0), rowY(3));
        backCourseButton.setPosition(columnX(1), rowY(3));

        verticalSpeedButton.setPosition(columnX(0), rowY(4));
        upButton.setPosition(columnX(1), rowY(4));

        flightLevelChangeButton.setPosition(columnX(0), rowY(5));
        downButton.setPosition(columnX(1), rowY(5));

        // Hidden keys stay in buttons, so every loop below still passes them draw calls, touch
        // events, the listener and the enabled flag.
        autoThrottleButton.shown = false;
        backCourseButton.shown = false;
    }

    /**
     * Keys are drawn in list order, so a later key paints over an earlier one wherever they
     * overlap.
     */
    @Override public void draw(Canvas canvas, Paint paint, Timer timer) {
        // draw buttons
        for (PushButton button : buttons) {
            drawButton(button, canvas, paint, timer);
        }
    }

    /**
     * Null entries are skipped. The constructor adds none, but this helper and the other two
     * per-key helpers tolerate them.
     */
    public final void drawButton(PushButton button, Canvas canvas, Paint paint, Timer timer) {
        if (button != null)
            button.draw(canvas, paint, timer);
    }

    @Override public void onPacket(Packet packet) {
        // Until getSimState() returns non-null, packets leave every key with whatever enabled
        // value it already had.
        if (getSimState() != null) {
            // Keys are enabled only once the controller reports ipReceived, and each packet
            // refreshes the state.
            boolean enabled = listener.ipReceived;
            // enable-disable buttons
            for (ToggleButton button : buttons) {
                // buttons is declared as a list of PushButton but iterated as ToggleButton, so
                // this loop compiles only if PushButton is a ToggleButton type.
                if (button != null) button.enabled = enabled;
            }
        }
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // super runs first, then each key. Using |= rather than || means every key still sees the
        // event after another key has handled it, and the result is true if any of them handled
        // it.
        boolean handled = super.onTouchEvent(event);
        // intercept touches
        for (PushButton button : buttons) {
            handled |= dispatchTouch(button, event);
        }
        return handled;
    }

    @Override public void setListener(SimController listener) {
        // The panel keeps the controller as well, because onPacket reads ipReceived from it.
        this.listener = listener;
        // set listeners
        for (PushButton button : buttons) {
            setButtonSource(button, listener);
        }
    }

    public final void setButtonSource(PushButton button, SimController listener) {
        if (button != null) button.listener = listener;
    }
    /**
     * A null key reports the event as unhandled.
     */
    public final boolean dispatchTouch(PushButton button, MotionEvent event) {
        return button != null ? button.onTouchEvent(event) : false;
    }

    /**
     * Column n starts at the left edge (centerX minus halfWidth) plus n widths, e.g. centre 40,
     * half width 10, width 200 puts column 1 at 230.
     */
    public int columnX(int n) { return centerX - halfWidth + columnWidth * n; }
    /**
     * Row y starts at the top edge (centerY minus halfHeight) plus y row heights, e.g. centre 20,
     * half height 5, height 100 puts row 3 at 315.
     */
    public int   rowY(int y) { return centerY - halfHeight + rowHeight * y; }
}
