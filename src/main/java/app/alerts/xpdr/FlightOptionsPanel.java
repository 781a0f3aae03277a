/*
 * Softkey page of flight display toggles, each backed by one boolean in ModeSelector. handleKey
 * flips or sets that boolean and relights the pressed button at once. refresh rebuilds every light
 * from ModeSelector, so the lights also follow changes made elsewhere. HDG_TRUE and HDG_MAG share
 * the single hdgCorrectMagDev flag, so exactly one of those two lights is on.
 */
package app.alerts.xpdr;

import app.config.ModeSelector;
import avionics.alerts.Alert;
import avionics.alerts.Softkey;

public class FlightOptionsPanel extends BackPanel {

    public final Alert isaButton = new Alert.Builder(Softkey.ISA).build();
    public final Alert gsButton = new Alert.Builder(Softkey.GS).build();
    public final Alert airframeButton = new Alert.Builder(Softkey.AIRFRAME).build();

    public final Alert hdgTrueButton = new Alert.Builder(Softkey.HDG_TRUE).build();
    public final Alert hdgMagButton = new Alert.Builder(Softkey.HDG_MAG).build();
    public final Alert gearsButton = new Alert.Builder(Softkey.PFD_GEARS).build();
    public final Alert showGroundButton = new Alert.Builder(Softkey.PFD_SHOW_GROUND).build();
    public final Alert navGpsSwitchButton = new Alert.Builder(Softkey.DONT_NAVGPS_SWICTH).build();

    /**
     * setSlot ignores any position at or above size, so a smaller size drops the later buttons.
     * Slots 3, 6, 9 and 11 stay empty, and slot 10 keeps the back key set by BackPanel.
     */
    public FlightOptionsPanel(int size, SlotPanel parent) {
        super(size, parent);
        setSlot(0, isaButton);
        setSlot(1, gsButton);
        setSlot(2, airframeButton);
        setSlot(4, hdgTrueButton);
        setSlot(5, hdgMagButton);
        setSlot(7, gearsButton);
        setSlot(8, showGroundButton);
    }

    @Override
    public boolean handleKey(Alert alert) {
        // Keys not listed change nothing, and every key returns false.
        switch (alert.key) {
            case ISA:
                ModeSelector.showISA = !ModeSelector.showISA;
                isaButton.lit = ModeSelector.showISA;
                break;
            case GS:
                ModeSelector.showGS = !ModeSelector.showGS;
                gsButton.lit = ModeSelector.showGS;
                break;
            case AIRFRAME:
                ModeSelector.showAirframe = !ModeSelector.showAirframe;
                airframeButton.lit = ModeSelector.showAirframe;
                break;
            // True heading means no magnetic deviation correction, so the flag is cleared and both
            // heading lights are set together as a pair.
            case HDG_TRUE:
                ModeSelector.hdgCorrectMagDev = false;
                hdgTrueButton.lit = true;
                hdgMagButton.lit = false;
                break;
            case HDG_MAG:
                ModeSelector.hdgCorrectMagDev = true;
                hdgTrueButton.lit = false;
                hdgMagButton.lit = true;
                break;
            case PFD_GEARS:
                ModeSelector.showGears = !ModeSelector.showGears;
                gearsButton.lit = ModeSelector.showGears;
                break;
            case PFD_SHOW_GROUND:
                ModeSelector.showRAGround = !ModeSelector.showRAGround;
                showGroundButton.lit = ModeSelector.showRAGround;
                break;
            case DONT_NAVGPS_SWICTH:
                ModeSelector.dontUpdateNavGpsSwitch = !ModeSelector.dontUpdateNavGpsSwitch;
                navGpsSwitchButton.lit = ModeSelector.dontUpdateNavGpsSwitch;
                break;
        }
        return false;
    }

    @Override
    public void refresh() {
        updateItems();
        isaButton.lit = ModeSelector.showISA;
        gsButton.lit = ModeSelector.showGS;
        airframeButton.lit = ModeSelector.showAirframe;
        // Both heading lights come from one flag, so refresh can never leave them both lit or both
        // dark.
        hdgTrueButton.lit = !ModeSelector.hdgCorrectMagDev;
        hdgMagButton.lit = ModeSelector.hdgCorrectMagDev;
        gearsButton.lit = ModeSelector.showGears;
        showGroundButton.lit = ModeSelector.showRAGround;
        navGpsSwitchButton.lit = ModeSelector.dontUpdateNavGpsSwitch;
    }
}
