/*
 * Shows a connection help dialog whose size comes from its icon sprite. The constructor loads the
 * sprite, the title string and a text paint, then calls setMode to build the help text layout for
 * the starting simulator type. Later setMode calls rebuild the layout only when the type changes.
 * update is meant to run once per tick: it advances a shared Animator and flips blinkOn once every
 * sixth time the timer period elapses. onTap writes to the PanelOptions passed in and switches
 * auto-connect off.
 */
package aircraft.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.telratro.decode.Packet;
import app.telratro.decode.PanelOptions;
import app.telratro.decode.SimController.SimType;
import app.graphics.Animator;
import app.graphics.CenteredSprite;
import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;

import com.peixsoft.glasscockpittosim.R;

public class ConnectHelpDialog extends TouchHandler {
    public final Context appContext;
    public final PanelOptions options;

    public final CenteredSprite connectIcon;
    public final int iconWidth;
    public final int iconHeight;
    public final Animator blinker;

    public final String titleText;
    public final TextPaint textPaint;
    public final Paint borderPaint;
    public StaticLayout helpText;
    public SimType mode;

    public int frame;
    public boolean blinkOn;

    public ConnectHelpDialog(Context context, int intervalMs, SimType initialMode, PanelOptions options) {
        super(1, 1, 642, 514);
        this.appContext = context;
        this.options = options;
        this.connectIcon = new CenteredSprite(context, R.drawable.connecthelp);
        this.iconWidth = this.connectIcon.bitmap.getWidth();
        this.iconHeight = this.connectIcon.bitmap.getHeight();
        // These calls give the handler the icon bitmap's width and height.
        this.setWidth(iconWidth);
        this.setHeight(iconHeight);
        this.blinker = new Animator(intervalMs, 250);
        this.titleText = context.getResources().getString(R.string.dialog_connecting_title);
        this.textPaint = new TextPaint();
        this.textPaint.setColor(0xffbebebe);
        this.textPaint.setTextSize(24f);
        this.textPaint.setAntiAlias(true);
        // Must come after the textPaint setup, because setMode builds the StaticLayout with
        // textPaint; mode is still null here, so the layout is always built.
        this.setMode(initialMode);
        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        this.consumed = true;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {

    }

    @Override
    public void update() {
        // advance the blink timer; it fires and toggles once per period
        blinker.value += blinker.factor;
        // The elapsed time resets to zero instead of subtracting the period, so any overshoot past
        // the period is dropped. The finished flag is true for one tick only.
        if (blinker.value >= blinker.durationSec) {
            blinker.value = 0f;
            blinker.running = !blinker.running;
            blinker.finished = true;
        } else {
            blinker.finished = false;
        }
        // frame counts timer periods from 0 to 5. blinkOn toggles only on the period that finds
        // frame at 5, just before frame wraps to 0. Starting from frame 0, the sixth period
        // toggles it, so one blink phase lasts six periods.
        if (blinker.finished) {
            if (frame == 5) {
                blinkOn = !blinkOn;
            }
            frame = (frame + 1) % 6;
        }
    }

    @Override
    public void onTap(int x, int y) {
        // Every tap delivered to this handler does the same thing, whatever its coordinates.
        options.autoConnect = false;
    }

    @Override
    public void onPacket(Packet packet) {

    }

    public void setMode(SimType newMode) {
        if (mode == null || mode != newMode) {
            this.mode = newMode;
            String info;
            // FSXP3D, XPLANE10 and XPLANE11 each load their own help string; any other type gets
            // an empty layout.
            switch (mode) {
                case FSXP3D:
                    info = appContext.getResources().getString(R.string.dialog_connecting_help_fsxp3d);
                    break;
                case XPLANE10:
                    info = appContext.getResources().getString(R.string.dialog_connecting_help_xplane10);
                    break;
                case XPLANE11:
                    info = appContext.getResources().getString(R.string.dialog_connecting_help_xplane11);
                    break;
                default:
                    info = "";
                    break;
            }
            // The text wraps at the icon width minus 20 pixels, so a 400-pixel icon gives
            // 380-pixel lines.
            this.helpText = new StaticLayout(info, textPaint, connectIcon.bitmap.getWidth() - 20, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        }
    }
}
