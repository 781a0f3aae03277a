/*
 * Maps one AvionicsState frame onto the active flag of every alert in a single-engine set, both
 * the shared alerts and the engine alerts declared here. Thresholds come from data, so data must
 * be set before the first onFrame. Where a warning and a caution watch the same quantity, the
 * warning clears the caution. The engine alerts read only engineOne, which lets a dual-engine
 * subclass fill the right side afterwards.
 */
package app.alerts;

import app.alerts.Alert.AlertLevel;
import app.avionics.AvionicsState;
import app.avionics.BatteryStatus;

/** Electrical class alerts */
public class ElectricalAlerts extends AlertSet {

    public Alert altFail, altInop, engineFire, oilPressHigh, oilPressLow, oilTempHigh,
            altAmpsHigh, altVoltLow, altVoltHigh, starterEngaged, fuelPumpOn;

    public ElectricalAlerts(Marker context) {
        super(context);

        altFail = new Alert(AlertLevel.WARNING, "ALT FAIL", "Alternator failure");
        alerts.add(altFail);
        altInop = new Alert(AlertLevel.WARNING, "ALT INOP", "Alternator is offline");
        alerts.add(altInop);
        engineFire = new Alert(AlertLevel.WARNING, "ENGINE FIRE", "Engine fire");
        alerts.add(engineFire);
        oilPressHigh = new Alert(AlertLevel.WARNING, "OIL PRESS HI", "Oil pressure is high");
        alerts.add(oilPressHigh);
        oilPressLow = new Alert(AlertLevel.WARNING, "OIL PRESS LO", "Oil pressure is low");
        alerts.add(oilPressLow);
        oilTempHigh = new Alert(AlertLevel.WARNING, "OIL TEMP HI", "Oil temperature is high");
        alerts.add(oilTempHigh);
        altAmpsHigh = new Alert(AlertLevel.CAUTION, "ALT AMPS HI", "Alternator current is too high");
        alerts.add(altAmpsHigh);
        altVoltLow = new Alert(AlertLevel.CAUTION, "ALT VOLT LO", "Alternator bus voltage is low");
        alerts.add(altVoltLow);
        altVoltHigh = new Alert(AlertLevel.CAUTION, "ALT VOLT HI", "Alternator bus voltage is high");
        alerts.add(altVoltHigh);
        starterEngaged = new Alert(AlertLevel.SAFEOP, "START ENGD", "Starter engaged");
        alerts.add(starterEngaged);
        fuelPumpOn = new Alert(AlertLevel.SAFEOP, "FUEL PUMP ON", "Fuel pump is on");
        alerts.add(fuelPumpOn);
        // Hidden when the left side is released or on the ground.
        oilPressLow.setInhibits(true, false, false, false, true, false, false, false);
        // The first argument is leftReleased, so both hide on the ground while the left engine is
        // not pressed.
        altInop.setInhibits(true, false, false, false, false, false, false, false);
        altVoltLow.setInhibits(true, false, false, false, false, false, false, false);
    }

    @Override
    public void onFrame(AvionicsState update) {
        // Both parking brake alerts and both door alerts follow the same input; the inhibits set
        // in AlertSet decide which one of each pair is listed.
        parkingBrakeCaution.active = update.parkingBrakeOn;
        parkingBrakeInfo.active = update.parkingBrakeOn;
        doorAjarWarning.active = update.doorOpen;
        doorAjarInfo.active = update.doorOpen;

        updateBelow(lowVacuum, this.data.vacuumAlertBelow, update.vacuum.range);
        // With centre-only fuel, the side-tank flags are forced false, so update unlatches any
        // that were listed. Only the centre tank drives the low fuel warning and caution.
        if (this.data.fuelCtrOnly) {
            rightLowFuel.active = false;
            leftLowFuel.active = false;
            rightLowFuelCaution.active = false;
            leftLowFuelCaution.active = false;
            updateBelow(lowFuel, this.data.fuelQtyGWarning, update.fuelTanks.center.output);
            // Example: warning limit 5 and caution limit 10. A centre value of 4 sets the warning
            // and clears the caution; a value of 8 clears the warning and sets the caution.
            if (lowFuel.active) {
                lowFuelCaution.active = false;  // Overridden by warning
            } else {
                updateBelow(lowFuelCaution, this.data.fuelQtyGCaution, update.fuelTanks.center.output);
            }
        } else {
            lowFuel.active = false;
            lowFuelCaution.active = false;
            updateBelow(rightLowFuel, this.data.fuelQtyGWarning, update.fuelTanks.right.output);
            updateBelow(leftLowFuel, this.data.fuelQtyGWarning, update.fuelTanks.left.output);
            // Absolute difference: right 30 and left 22 give 8, compared inclusively with
            // fuelQtyGImbalanceWarning.
            float fuelImbalance = Math.abs(update.fuelTanks.right.output - update.fuelTanks.left.output);
            updateAbove(this.fuelImbalance, this.data.fuelQtyGImbalanceWarning, fuelImbalance);
            // The right and left checks are the same rule written with opposite branch order.
            if (!rightLowFuel.active) {
                updateBelow(rightLowFuelCaution, this.data.fuelQtyGCaution, update.fuelTanks.right.output);
            } else {
                rightLowFuelCaution.active = false;  // Overridden by warning
            }
            if (leftLowFuel.active) {
                leftLowFuelCaution.active = false;  // Overridden by warning
            } else {
                updateBelow(leftLowFuelCaution, this.data.fuelQtyGCaution, update.fuelTanks.left.output);
            }
        }
        updateBelow(busVoltLow, this.data.altVoltsWarnBelow, update.electrical.leftSide.angle);
        updateAbove(busVoltHigh, this.data.altVoltsWarnAbove, update.electrical.leftSide.angle);
        // Gear not fully down with low power or flaps down:
        if (update.numEngines > 1) {
            this.gearUp.active = !(update.gear.isFull(update.gear.first) && update.gear.isFull(update.gear.second)
                    && update.gear.isFull(update.gear.third)) &&
                    (update.engineOne.throttleLever <= 0.4f && update.engineTwo.throttleLever <= 0.4f
                            || update.flaps.height >= 0.9f);
        } else {
            this.gearUp.active = !(update.gear.isFull(update.gear.first) && update.gear.isFull(update.gear.second)
                    && update.gear.isFull(update.gear.third)) &&
                    (update.engineOne.throttleLever <= 0.4f || update.flaps.height >= 0.9f);
        }
        propDeIce.active = update.propDeIce;
        pitotHeat.active = update.pitotHeat;
        // Active when either side reaches 0.0708 or more; off only while both are below it.
        speedBrake.active = !(update.speedBrakeLeft < 0.0708f && update.speedBrakeRight < 0.0708f);
        standbyVacuum.active = update.standbyVacuum;
        // The limit is fixed at 12000 rather than taken from data.
        updateAbove(cabinAlt, 12000f, update.gauge.count);
        updateAbove(cabinDiff, this.data.cabinDiffPressPsiWarningAbove, update.gauge.minValue);
        deviceTempHigh.active = update.deviceBattery.health == BatteryStatus.BatteryHealth.OVERHEAT;
        // A null percentage clears both battery alerts. Otherwise the bands do not overlap: 15 or
        // less gives the warning only, above 15 up to 25 gives the caution only, so 20 gives the
        // caution and 15 the warning.
        if (update.deviceBattery.getChargePercent() != null) {
            float battery = update.deviceBattery.getChargePercent();
            deviceBatLowCaution.active = battery > 15f && battery <= 25f;
            deviceBatLow.active = battery <= 15f;
        } else {
            deviceBatLowCaution.active = false;
            deviceBatLow.active = false;
        }
        demoData.active = update.demo;

        // These engine alerts read only engineOne and are set last, so a subclass calling this
        // first can then read altInop.active.
        altFail.active = update.engineOne.alternator.isFailed();
        altInop.active = !update.engineOne.alternator.locked;
        updateBelow(altVoltLow, this.data.altVoltsWarnBelow, update.engineOne.alternator.angle);
        updateAbove(altVoltHigh, this.data.altVoltsWarnAbove, update.engineOne.alternator.angle);
        engineFire.active = update.engineOne.engineFire;
        updateAbove(oilPressHigh, this.data.oilPressPsiWarnAbove, update.engineOne.oil.pressure.getValue());
        updateBelow(oilPressLow, this.data.oilPressPsiWarnBelow, update.engineOne.oil.pressure.getValue());
        updateAbove(oilTempHigh, this.data.oilTempFWarnAbove, update.engineOne.oil.temperature.getValue());
        updateAbove(altAmpsHigh, this.data.altLoadCautionAbove, update.engineOne.alternator.range);
        starterEngaged.active = update.engineOne.visible;
        fuelPumpOn.active = update.engineOne.fuelSystem.pumpOn;
    }
}
