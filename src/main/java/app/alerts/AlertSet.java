/*
 * Holds the alerts shared by every alert set, with a field naming each common one; subclasses add
 * their own alerts to the same list and set each alert's active flag from a frame. update then
 * reconciles each alert's active and latched flags with the AlertManager's inhibit state. It adds
 * alerts to, or removes them from, the manager's activeAlerts list, adjusts the per-level counts,
 * and publishes an event for each change. Thresholds come from the AircraftConfig in data, and a
 * null threshold leaves an alert's flag as it was.
 */
package app.alerts;

import app.alerts.Alert.AlertLevel;
import app.instrument.PanelCallback;
import app.settings.AircraftConfig;
import app.util.Easing;

import java.util.ArrayList;

public abstract class AlertSet implements PanelCallback {
    /**
     * Iteration order in update is the order alerts were added, base alerts first and subclass
     * alerts after.
     */
    public final ArrayList<Alert> alerts;
    /**
     * update casts this to AlertManager, so any other Marker fails with ClassCastException on the
     * first update.
     */
    public final Marker context;
    public AircraftConfig data;
    public Alert parkingBrakeCaution, parkingBrakeInfo, doorAjarWarning, doorAjarInfo, leftLowFuel, rightLowFuel, lowFuel,
            busVoltLow, busVoltHigh, gearUp, leftLowFuelCaution, rightLowFuelCaution, lowFuelCaution,
            lowVacuum, speedBrake, deviceTempHigh, deviceBatLowCaution, deviceBatLow,
            fuelImbalance, propDeIce, pitotHeat, standbyVacuum, cabinAlt, cabinDiff, demoData;

    public AlertSet(Marker context) {
        this.context = context;
        this.alerts = new ArrayList<>();
        parkingBrakeCaution = new Alert(AlertLevel.CAUTION, "PARKING BRAKE", "Parking Brake set");
        alerts.add(parkingBrakeCaution);
        // Hidden on the ground, so the caution shows only when airborne.
        parkingBrakeCaution.setInhibits(false, false, false, false, true, false, false, false);
        parkingBrakeInfo = new Alert(AlertLevel.INFO, "PARKING BRAKE", "Parking Brake set");
        alerts.add(parkingBrakeInfo);
        // Hidden when airborne or idle, so this info entry takes over on the ground.
        parkingBrakeInfo.setInhibits(false, false, false, false, false, false, true, true);
        // AlertManager sets airborne as the negation of onGround, so of this warning and the info
        // entry below, which share one input, exactly one is not inhibited.
        doorAjarWarning = new Alert(AlertLevel.WARNING, "DOOR AJAR", "Door is ajar");
        alerts.add(doorAjarWarning);
        doorAjarWarning.setInhibits(false, false, false, false, true, false, false, false);
        doorAjarInfo = Easing.addAlert(AlertLevel.INFO, "DOOR AJAR", "Door is ajar", alerts);
        doorAjarInfo.setInhibits(false, false, false, false, false, false, true, false);
        leftLowFuel = Easing.addAlert(AlertLevel.WARNING, "L LOW FUEL", "Left Fuel quantity is too low", alerts);
        rightLowFuel = Easing.addAlert(AlertLevel.WARNING, "R LOW FUEL", "Right Fuel quantity is too low", alerts);
        lowFuel = Easing.addAlert(AlertLevel.WARNING, "LOW FUEL", "Fuel quantity is too low", alerts);
        busVoltLow = Easing.addAlert(AlertLevel.WARNING, "BUS VOLT LO", "Bus voltage is low", alerts);
        busVoltHigh = Easing.addAlert(AlertLevel.WARNING, "BUS VOLT HI", "Bus voltage is high", alerts);
        fuelImbalance = Easing.addAlert(AlertLevel.WARNING, "FUEL IMBALANCE", "Fuel imbalance exceeded", alerts);
        leftLowFuelCaution = Easing.addAlert(AlertLevel.CAUTION, "L LOW FUEL", "Left Fuel quantity is low", alerts);
        rightLowFuelCaution = Easing.addAlert(AlertLevel.CAUTION, "R LOW FUEL", "Right Fuel quantity is low", alerts);
        lowFuelCaution = Easing.addAlert(AlertLevel.CAUTION, "LOW FUEL", "Fuel quantity is low", alerts);
        lowVacuum = Easing.addAlert(AlertLevel.CAUTION, "LOW VACUUM", "Vacuum is low", alerts);
        // The first argument is leftReleased, so this hides on the ground while the left engine is
        // not pressed.
        lowVacuum.setInhibits(true, false, false, false, false, false, false, false);
        gearUp = Easing.addAlert(AlertLevel.CAUTION, "GEAR UP", "Gear up with low power or flaps down", alerts);
        propDeIce = new Alert(AlertLevel.SAFEOP, "PROP DE-ICE", "Propeller de-ice on");
        alerts.add(propDeIce);
        pitotHeat = Easing.addAlert(AlertLevel.SAFEOP, "PITOT HEAT", "Pitot heat on", alerts);
        standbyVacuum = Easing.addAlert(AlertLevel.SAFEOP, "STBY VAC", "Standby vacuum circuit on", alerts);
        speedBrake = Easing.addAlert(AlertLevel.SAFEOP, "SPEED BRAKE", "Speed brakes deployed", alerts);
        cabinAlt = Easing.addAlert(AlertLevel.WARNING, "CABIN ALT", "Cabin altitude above 12,000 feet", alerts);
        cabinDiff = Easing.addAlert(AlertLevel.WARNING, "CABIN DIFF", "Differential cabin pressure is high", alerts);
        deviceTempHigh = Easing.addAlert(AlertLevel.CAUTION, "DEVICE TEMP HI", "Device battery overheat", alerts);
        deviceBatLowCaution = Easing.addAlert(AlertLevel.CAUTION, "DEVICE BAT LO", "Device battery level is low", alerts);
        deviceBatLow = Easing.addAlert(AlertLevel.WARNING, "DEVICE BAT LO", "Device battery level is too low", alerts);

        // Its level is OTHER, so when listed it always sits after every other level in
        // activeAlerts.
        demoData = new Alert(AlertLevel.OTHER, ">> DEMO DATA <<", "Values are self generated");
        alerts.add(demoData);
    }

    /**
     * The comparison is inclusive: limit 24 and value 24 make the alert active. A null limit skips
     * the assignment, so the flag keeps whatever it held before.
     */
    public void updateBelow(Alert alert, Float limit, float value) {
        if (limit != null) {
            alert.active = value <= limit;
        }
    }

    /**
     * Inclusive like updateBelow: limit 100 and value 100 activate; a null limit leaves the flag
     * unchanged.
     */
    public void updateAbove(Alert alert, Float limit, float value) {
        if (limit != null) {
            alert.active = value >= limit;
        }
    }

    public void update() {

        for (Alert alert : alerts) {
            // The removal step runs only for latched alerts that are now inactive or inhibited.
            // The add step needs the opposite (active and not inhibited), so an alert removed in
            // this pass cannot be re-added in the same pass.
            final AlertManager master = (AlertManager) context;

            // Deactivate inactive alerts and those matching inhibits:
            if ((!alert.active || alert.matchesInhibits(master.inhibits)) && alert.latched) {
                alert.latched = false;
                master.activeAlerts.remove(alert);
                master.changed = true;
                // Each count is guarded against dropping below zero, and publish sends the
                // already-decremented counts.
                switch (alert.level) {
                    case WARNING:
                        if (master.warningCount > 0) master.warningCount--;
                        master.publish(AlertUpdate.AlertEvent.WARNING_REMOVED, alert);
                        break;
                    case CAUTION:
                        if (master.cautionCount > 0) master.cautionCount--;
                        master.publish(AlertUpdate.AlertEvent.CAUTION_REMOVED, alert);
                        break;
                    case SAFEOP:
                        if (master.safeopCount > 0) master.safeopCount--;
                        master.publish(AlertUpdate.AlertEvent.SAFEOP_REMOVED, alert);
                        break;
                    case INFO:
                        if (master.infoCount > 0) master.infoCount--;
                        master.publish(AlertUpdate.AlertEvent.INFO_REMOVED, alert);
                        break;
                    case ADVISORY:
                        if (master.advisoryCount > 0) master.advisoryCount--;
                        master.publish(AlertUpdate.AlertEvent.ADVISORY_REMOVED, alert);
                        break;
                    case OTHER:
                        if (master.otherCount > 0) master.otherCount--;
                        master.publish(AlertUpdate.AlertEvent.OTHER_REMOVED, alert);
                        break;
                }

            }

            // Activate newly active alerts not matching the inhibit state:
            if (alert.active && !alert.latched && !alert.matchesInhibits(master.inhibits) &&
                    !master.activeAlerts.contains(alert)) {
                // Insertion indexes are computed from the counts before this alert's count is
                // incremented. This keeps activeAlerts grouped by level, with the newest first
                // inside each group.
                alert.latched = true;
                master.changed = true;
                switch (alert.level) {
                    case WARNING:
                        // A new warning always goes to the front, ahead of older warnings.
                        master.activeAlerts.add(0, alert);
                        master.warningCount++;
                        master.publish(AlertUpdate.AlertEvent.WARNING_ADDED, alert);
                        break;
                    case CAUTION:
                        master.activeAlerts.add(master.warningCount, alert);
                        master.cautionCount++;
                        master.publish(AlertUpdate.AlertEvent.CAUTION_ADDED, alert);
                        break;
                    case SAFEOP:
                        // Example: with 2 warnings and 1 caution listed, a new SAFEOP goes in at
                        // index 3, after them and ahead of older SAFEOP entries.
                        master.activeAlerts.add(master.warningCount + master.cautionCount, alert);
                        master.safeopCount++;
                        master.publish(AlertUpdate.AlertEvent.SAFEOP_ADDED, alert);
                        break;
                    case INFO:
                        master.activeAlerts.add(master.warningCount + master.cautionCount + master.safeopCount, alert);
                        master.infoCount++;
                        master.publish(AlertUpdate.AlertEvent.INFO_ADDED, alert);
                        break;
                    case ADVISORY:
                        master.activeAlerts.add(master.warningCount + master.cautionCount +
                                master.safeopCount + master.infoCount, alert);
                        master.advisoryCount++;
                        master.publish(AlertUpdate.AlertEvent.ADVISORY_ADDED, alert);
                        break;
                    case OTHER:
                        master.activeAlerts.add(master.warningCount + master.cautionCount +
                                master.safeopCount + master.infoCount + master.advisoryCount, alert);
                        master.otherCount++;
                        master.publish(AlertUpdate.AlertEvent.OTHER_ADDED, alert);
                        break;
                }

            }
        }
    }

    /**
     * Only clears the flags; entries already in the manager's activeAlerts stay there unless the
     * caller clears that list, as AlertManager.reset does.
     */
    public void reset() {
        for (Alert alert : alerts) {
            alert.active = false;
            alert.latched = false;
        }
    }

    /**
     * Only stores the config; later threshold lookups in subclasses read it.
     */
    @Override
    public void onEvent(AircraftConfig update) {
        this.data = update;
    }
}
