package app.alerts;

import app.avionics.AvionicsState;
import app.instrument.PanelCallback;
import app.settings.AircraftConfig;

import java.util.ArrayList;
import java.util.Objects;

/** Entry point for the warning alerts. */
public class AlertManager implements Marker, PanelCallback {
    /**
     * Ordered by level group; each counter below is the size of its group.
     */
    public final ArrayList<Alert> activeAlerts = new ArrayList<>();
    public boolean changed, previouslyActive, dualMode;
    public int warningCount, cautionCount, safeopCount, infoCount, advisoryCount, otherCount;
    /** Index in activeAlerts of the first row the alert window shows; the ALERTS key pages it. */
    public int firstShown;
    public final ElectricalAlerts singleAlerts;
    public final DualElectricalAlerts dualAlerts;
    public final AlertInhibits inhibits;
    public final FrameListener listener;  // To push updates to
    public final AlertUpdate update;

    public AlertManager(FrameListener listener) {
        // This is only a capacity hint; the list still grows past 10.
        activeAlerts.ensureCapacity(10);
        singleAlerts = new ElectricalAlerts(this);  // this is Marker
        dualAlerts = new DualElectricalAlerts(this);
        inhibits = new AlertInhibits();
        this.listener = listener;
        this.update = new AlertUpdate();
        // Must come after listener and update are assigned, because reset publishes RESET.
        reset();
    }

    /**
     * Does nothing without a listener. The listener receives the event and the counts, but not the
     * alert.
     */
    public final void publish(AlertUpdate.AlertEvent event, Alert alert) {
        if (listener != null) {
            Objects.requireNonNull(update);
            update.event = event;
            update.warningCount = warningCount;
            update.cautionCount = cautionCount;
            update.safeopCount = safeopCount;
            update.infoCount = infoCount;
            update.advisoryCount = advisoryCount;
            update.otherCount = otherCount;
            listener.onData(update);
        }
    }

    @Override
    public void onEvent(AircraftConfig update) {
        // Clears alerts latched under the previous mode. Only the set chosen here receives the new
        // config.
        reset();
        Objects.requireNonNull(update);
        try {
            this.dualMode = update.numEngines > 1;
        } catch (Exception e) {
            this.dualMode = false;
        }
        if (this.dualMode) {
            dualAlerts.reset();
            dualAlerts.data = update;
        } else {
            singleAlerts.reset();
            singleAlerts.data = update;
        }
    }

    @Override
    public void onFrame(AvionicsState update) {
        // Resets only once, on the change from data to no data. While there is no data, nothing is
        // evaluated.
        if (!update.isPowered() && previouslyActive) {
            reset();  // One-time
        }
        previouslyActive = update.isPowered();  // Disable when data stops

        if (update.isPowered()) {
            inhibits.onGround = update.onGround;
            inhibits.airborne = !update.onGround;
            // The press and release inhibits are all false while airborne.
            inhibits.leftReleased = !update.engineOne.pressed && update.onGround;
            inhibits.rightReleased = !update.engineTwo.pressed && update.onGround;
            inhibits.leftPressed = update.engineOne.pressed && update.onGround;
            inhibits.rightPressed = update.engineTwo.pressed && update.onGround;
            // Moving means a speed above 20 or a left engine throttleLever above 0.8.
            inhibits.leftPressedMoving = (update.engineOne.pressed && update.onGround) &&
                    (update.airData.value > 20 || update.engineOne.throttleLever > 0.8f);
            // Idle needs all of these: airborne, below 1000, descending, and both engines
            // below 0.2.
            inhibits.idle = (!update.onGround && update.pressure.altitude < 1000f && update.verticalSpeed.value < 0f
                    && update.engineOne.throttleLever < 0.2f && update.engineTwo.throttleLever < 0.2f);

            if (dualMode) {
                // onFrame must run before update so that latching uses this frame's flags. Only
                // one set is evaluated per frame.
                dualAlerts.onFrame(update);
                dualAlerts.update();
            } else {
                singleAlerts.onFrame(update);
                singleAlerts.update();
            }
        }
    }

    /**
     * Shows the next page of the alert window, which lists at most ten alerts; after the last
     * page it returns to the first.
     */
    public void showNext() {
        synchronized (activeAlerts) {
            firstShown += 10;
            if (firstShown >= activeAlerts.size()) {
                firstShown = 0;
            }
        }
        changed = true;
    }

    public final void reset() {
        firstShown = 0;
        warningCount = 0;
        cautionCount = 0;
        safeopCount = 0;
        infoCount = 0;
        advisoryCount = 0;
        otherCount = 0;
        activeAlerts.clear();
        singleAlerts.reset();
        dualAlerts.reset();
        publish(AlertUpdate.AlertEvent.RESET, null);
    }
}
