/*
 * An abstract panel holding up to three GaugeBox pages. Only the page selected by
 * ModeSelector.engineMode (0, 1 or 2) is drawn. Every non-null box gets each packet, update, alert
 * and config, so hidden pages stay current. The listener is kept in step with the boxes: setBoxes
 * copies the current one, and setListener pushes a new one to them. Drawing is translated to the
 * top-left corner computed from the center.
 */
package app.cockpit.engine;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.config.ModeSelector;
import app.telratro.decode.Packet;
import app.telratro.decode.SimController;
import app.motion.touch.Timer;
import app.motion.touch.TouchHandler;
import app.settings.AircraftConfig;
import avionics.alerts.Alert;
import avionics.alerts.AlertSink;

public abstract class GaugeGroup extends TouchHandler implements AlertSink {

    public GaugeBox firstBox;
    public GaugeBox secondBox;
    public GaugeBox thirdBox;

    public final int contentX;
    public final int contentY;

    public GaugeGroup(int sx, int sy, int width, int height, SimController listener) {
        super(sx, sy, width, height, listener);
        // The top-left corner is the center minus the half size; for example, sx 200 with
        // halfWidth 100 gives 100.
        contentX = sx - halfWidth;
        contentY = sy - halfHeight;
        moved = true;
    }

    @Override
    public void setListener(SimController listener) {
        this.listener = listener;
        propagateListener(listener);
    }

    /**
     * All three boxes must be non-null here, because each is dereferenced to receive the listener.
     */
    public void setBoxes(GaugeBox first, GaugeBox second, GaugeBox third) {
        firstBox = first;
        secondBox = second;
        thirdBox = third;
        firstBox.listener = listener;
        secondBox.listener = listener;
        thirdBox.listener = listener;
    }

    public final void propagateListener(SimController listener) {
        // Boxes may not be set yet, so each one is checked.
        if (firstBox != null) {
            firstBox.listener = listener;
        }
        if (secondBox != null) {
            secondBox.listener = listener;
        }
        if (thirdBox != null) {
            thirdBox.listener = listener;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint, Timer timer) {
        canvas.save();
        // Boxes draw in local coordinates that start at the content corner.
        canvas.translate(contentX, contentY);
        // Any engineMode other than 0, 1 or 2 draws nothing.
        switch (ModeSelector.engineMode) {
            case 0:
                if (firstBox != null) {
                    firstBox.draw(canvas, paint, timer);
                }
                break;
            case 1:
                if (secondBox != null) {
                    secondBox.draw(canvas, paint, timer);
                }
                break;
            case 2:
                if (thirdBox != null) {
                    thirdBox.draw(canvas, paint, timer);
                }
                break;
        }
        canvas.restore();
    }

    @Override
    public void onPacket(Packet packet) {
        // Every box gets the packet, not only the visible one.
        if (firstBox != null) {
            firstBox.onPacket(packet);
        }
        if (secondBox != null) {
            secondBox.onPacket(packet);
        }
        if (thirdBox != null) {
            thirdBox.onPacket(packet);
        }
    }

    @Override
    public void update() {
        super.update();
        if (firstBox != null) {
            firstBox.update();
        }
        if (secondBox != null) {
            secondBox.update();
        }
        if (thirdBox != null) {
            thirdBox.update();
        }
    }

    @Override
    public void onAlert(Alert alert) {
        if (firstBox != null) {
            firstBox.onAlert(alert);
        }
        if (secondBox != null) {
            secondBox.onAlert(alert);
        }
        if (thirdBox != null) {
            thirdBox.onAlert(alert);
        }
    }

    @Override
    public void onConfig(AircraftConfig simData) {
        if (firstBox != null) {
            firstBox.onConfig(simData);
        }
        if (secondBox != null) {
            secondBox.onConfig(simData);
        }
        if (thirdBox != null) {
            thirdBox.onConfig(simData);
        }
    }
}
