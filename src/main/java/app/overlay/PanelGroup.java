package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.config.ModeSelector;
import app.config.Settings;
import app.telratro.decode.Packet;
import app.telratro.decode.PacketListener;
import app.telratro.decode.SimController;
import app.telratro.decode.PanelOptions;
import app.instrument.widget.InstrumentPanel;
import app.motion.touch.Painter;
import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;
import app.motion.touch.Updatable;
import app.settings.AircraftConfig;
import avionics.alerts.Alert;
import avionics.alerts.AlertSink;

import java.util.ArrayList;

/**
 * Group of instrument widgets that are drawn, updated and fed packets together.
 */
public abstract class PanelGroup implements Updatable, Painter, PacketListener {

    public final int width, height, backgroundColor;

    public final SimController controller;
    public final ArrayList<TouchHandler> children;
    public final InstrumentPanel statusPanel;

    public final Settings loader;
    /**
     * Loops run up to count rather than children.size(), so children must be added through
     * addChild to stay in step.
     */
    public int count;

    public Painter background;

    public PanelOptions displayState;
    /**
     * While true, draw and update skip the children; volatile makes a change visible to other
     * threads.
     */
    public volatile boolean updating;

    public void onShown() {}
    public void onHidden() {}

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        // Black means nothing has arrived by broadcast or by IP yet.
        final boolean neverReceived = !displayState.broadcastEnabled && !displayState.ipReceived;

        canvas.drawColor(neverReceived ? Color.BLACK : backgroundColor);

        // background is the Painter layer drawn under the children.
        if (displayState.ipReceived && this.background != null) {
            this.background.draw(canvas, paint, timer);
        }

        if (!updating) {
            boolean visible;

            for (TouchHandler th : children) {
                visible = true;
                // Children created with dragging set are hidden while the sim data is paused.
                if (ModeSelector.paused && th.dragging) {
                    // Don't draw while paused
                    visible = false;
                }

                if (controller.simState != null) {
                    // Moved children are hidden unless hasBusPower(0) holds; with no simState
                    // they are always drawn.
                    if (th.moved && !controller.simState.hasBusPower(0)) {
                        // Don't draw if outside of original panel bounds
                        visible = false;
                    }
                }

                if (visible) {
                    th.draw(canvas, paint, timer);
                }
            }
        }
    }

    @Override
    public void onPacket(Packet p) {
        // Update the pause flag on ModeSelector
        if (controller.simState != null) {
            // ModeSelector.paused is static and shared by every group; it is set before the
            // children see the packet so they read the current value.
            ModeSelector.paused = controller.simState.paused;
        } else {
            ModeSelector.paused = false;
        }

        for (int i = 0; i < count; i++) {
            children.get(i).onPacket(p);
        }
    }

    @Override
    public void update() {
        if (!updating) {
            for (int i = 0; i < count; i++) {
                children.get(i).update();
            }
        }
    }

    public void addChild(TouchHandler child) {
        updating = true;

        children.add(child);
        count++;

        child.setListener(controller);

        updating = false;
    }

    public void forwardConfig(AircraftConfig config) {
        updating = true;

        for (int i = 0; i < count; i++) {
            children.get(i).onConfig(config);
        }

        updating = false;
    }

    public void forwardAlert(Alert alert) {
        for (int i = 0; i < count; i++) {
            if (children.get(i) instanceof AlertSink) {
                // Only forward to those who listen to alerts
                ((AlertSink) children.get(i)).onAlert(alert);
            }
        }
    }

    public boolean dispatchTouch(MotionEvent event) {
        boolean result = false;
        // Children are walked from last added to first, and every child gets the event; the result
        // is true if any child consumed it.
        for (int i = count - 1; i >= 0; i--) {
            if (children.get(i).onTouchEvent(event)) {
                result = true;
            }
        }
        return result;
    }

    public PanelGroup(Context ctx, int width, int height, SimController controller, int backgroundColor) {
        this.width = width;
        this.height = height;
        this.controller = controller;
        this.backgroundColor = backgroundColor;

        this.children = new ArrayList<>();
        this.displayState = new PanelOptions();
        this.loader = new Settings(ctx);
        this.count = 0;

        // The statusPanel sits at half the width and shares this group's displayState object.
        this.statusPanel = new InstrumentPanel(ctx, width/2, 0, 255, 1f, displayState);
    }

    /**
     * A width equal to the height counts as narrow.
     */
    public boolean isWide() {
        return width > height;
    }

}
