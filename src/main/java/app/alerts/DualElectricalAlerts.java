/*
 * Extends the electrical alerts for two engines. It renames the inherited engine alerts with an L
 * prefix and adds a right-engine copy of each, plus a combined alert for both alternators offline.
 * Each right alert takes its level from its left counterpart, so the two sides sort together.
 * onFrame lets the base class fill every inherited flag from engineOne, then fills the right flags
 * from engineTwo and resolves the combined alternator case.
 */
package app.alerts;

import app.avionics.AvionicsState;

/** Electrical class alerts in dual-engine mode */
public class DualElectricalAlerts extends ElectricalAlerts {

    public Alert rightAltFail, rightAltInop, rightEngineFire, rightOilPressHigh, rightOilPressLow,
            rightOilTempHigh, rightAltAmpsHigh, rightAltVoltLow, rightAltVoltHigh, rightStarterEngaged,
            rightFuelPumpOn, bothAltInop;

    public DualElectricalAlerts(Marker context) {
        super(context);

        // Alert.name is not final, so the inherited alerts are relabelled in place instead of
        // being replaced.
        altFail.name = "L ALT FAIL";
        altInop.name = "L ALT INOP";
        engineFire.name = "L ENGINE FIRE";
        oilPressHigh.name = "L OIL PRESS HI";
        oilPressLow.name = "L OIL PRESS LO";
        oilTempHigh.name = "L OIL TEMP HI";
        altAmpsHigh.name = "L ALT AMPS HI";
        altVoltLow.name = "L ALT VOLT LO";
        altVoltHigh.name = "L ALT VOLT HI";
        starterEngaged.name = "L START ENGD";
        fuelPumpOn.name = "L FUEL PUMP ON";
        // Copying the level keeps each right alert in the same severity group as the matching left
        // one.
        rightAltFail = new Alert(altFail.level, "R ALT FAIL", "Right alternator failure");
        alerts.add(rightAltFail);
        rightAltInop = new Alert(altInop.level, "R ALT INOP", "Right alternator offline");
        alerts.add(rightAltInop);
        rightEngineFire = new Alert(engineFire.level, "R ENGINE FIRE", "Right engine fire");
        alerts.add(rightEngineFire);
        rightOilPressHigh = new Alert(oilPressHigh.level, "R OIL PRESS HI", "Right oil pressure is high");
        alerts.add(rightOilPressHigh);
        rightOilPressLow = new Alert(oilPressLow.level, "R OIL PRESS LO", "Right oil pressure is low");
        alerts.add(rightOilPressLow);
        rightOilTempHigh = new Alert(oilTempHigh.level, "R OIL TEMP HI", "Right oil temperature is high");
        alerts.add(rightOilTempHigh);
        rightAltAmpsHigh = new Alert(altAmpsHigh.level, "R ALT AMPS HI", "Right alternator current is too high");
        alerts.add(rightAltAmpsHigh);
        bothAltInop = new Alert(altInop.level, "L+R ALT INOP", "Left and right alternators offline");
        alerts.add(bothAltInop);
        rightAltVoltLow = new Alert(altVoltLow.level, "R ALT VOLT LO", "Right alternator bus voltage is low");
        alerts.add(rightAltVoltLow);
        rightAltVoltHigh = new Alert(altVoltHigh.level, "R ALT VOLT HI", "Right alternator bus voltage is high");
        alerts.add(rightAltVoltHigh);
        rightStarterEngaged = new Alert(starterEngaged.level, "R START ENGD", "Right starter engaged");
        alerts.add(rightStarterEngaged);
        rightFuelPumpOn = new Alert(fuelPumpOn.level, "R FUEL PUMP ON", "Right fuel pump is on");
        alerts.add(rightFuelPumpOn);
        // By setInhibits' argument order, the third argument is rightReleased. These mirror the
        // left-side inhibits: right oil pressure low also hides on the ground, and the other three
        // hide only when the right side is released.
        rightOilPressLow.setInhibits(false, false, true, false, true, false, false, false);
        rightAltInop.setInhibits(false, false, true, false, false, false, false, false);
        bothAltInop.setInhibits(false, false, true, false, false, false, false, false);
        rightAltVoltLow.setInhibits(false, false, true, false, false, false, false, false);
    }

    @Override
    public void onFrame(AvionicsState update) {
        // Must run first: bothAltInop below reads altInop.active, which the base onFrame sets from
        // engineOne.
        super.onFrame(update);

        rightAltFail.active = update.engineTwo.alternator.isFailed();
        rightAltInop.active = !update.engineTwo.alternator.locked;
        // When both alternators are unlocked, both single-side flags start true, so bothAltInop is
        // true. The block below then clears the two single flags, and the next update removes them
        // if they were latched, leaving only the combined alert.
        bothAltInop.active = (this.altInop.active && rightAltInop.active);
        updateBelow(this.rightAltVoltLow, this.data.altVoltsWarnBelow, update.engineTwo.alternator.angle);
        updateAbove(this.rightAltVoltHigh, this.data.altVoltsWarnAbove, update.engineTwo.alternator.angle);
        // Both alternators offline:
        if (bothAltInop.active) {
            altInop.active = false;
            rightAltInop.active = false;
        }
        rightEngineFire.active = update.engineTwo.engineFire;
        updateAbove(rightOilPressHigh, this.data.oilPressPsiWarnAbove, update.engineTwo.oil.pressure.getValue());
        updateBelow(rightOilPressLow, this.data.oilPressPsiWarnBelow, update.engineTwo.oil.pressure.getValue());
        updateAbove(rightOilTempHigh, this.data.oilTempFWarnAbove, update.engineTwo.oil.temperature.getValue());
        updateAbove(rightAltAmpsHigh, this.data.altLoadCautionAbove, update.engineTwo.alternator.range);
        // Same mapping as the left side in the base class, applied to engineTwo.
        rightStarterEngaged.active = update.engineTwo.visible;
        rightFuelPumpOn.active = update.engineTwo.fuelSystem.pumpOn;
    }
}
