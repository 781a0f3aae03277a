/*
 * Units softkey page that sets ambient temperature, clock format and altitude units in
 * ModeSelector. Each group of choices lives in one shared field, so updateUnits lights it as a
 * group: C or F from ambCelsius, inches or hPa from altUnitsHpa, and one of three clock lights
 * from clockUnits. The meters button is a separate toggle. updateUnits runs after every key and on
 * every refresh.
 */
package app.alerts.xpdr;

import app.config.ModeSelector;
import avionics.alerts.Alert;
import avionics.alerts.Softkey;

public class UnitsPanel extends BackPanel {

    public final Alert ambUnitCButton = new Alert.Builder(Softkey.PFD_AMB_UNIT_C).build();
    public final Alert ambUnitFButton = new Alert.Builder(Softkey.PFD_AMB_UNIT_F).build();
    public final Alert clockH12Button = new Alert.Builder(Softkey.CLOCK_H12).build();
    public final Alert clockH24Button = new Alert.Builder(Softkey.CLOCK_H24).build();
    public final Alert clockUtcButton = new Alert.Builder(Softkey.CLOCK_UTC).build();
    public final Alert altUnitInButton = new Alert.Builder(Softkey.PFD_ALT_UNIT_IN).build();
    public final Alert altUnitHpaButton = new Alert.Builder(Softkey.PFD_ALT_UNIT_HPA).build();
    public final Alert altUnitMetersButton = new Alert.Builder(Softkey.PFD_ALT_UNIT_METERS).build();

    /**
     * Slots 2, 6 and 11 stay empty. Slot 10 keeps the back key set by BackPanel.
     */
    public UnitsPanel(int size, SlotPanel parent) {
        super(size, parent);
        setSlot(0, ambUnitCButton);
        setSlot(1, ambUnitFButton);
        setSlot(3, clockH12Button);
        setSlot(4, clockH24Button);
        setSlot(5, clockUtcButton);
        setSlot(7, altUnitMetersButton);
        setSlot(8, altUnitInButton);
        setSlot(9, altUnitHpaButton);
    }

    @Override
    public boolean handleKey(Alert alert) {
        // Only the meters toggle reports true. Every other key, including unknown ones, returns
        // false.
        boolean changed = false;
        switch (alert.key) {
            case PFD_ALT_UNIT_IN:
                ModeSelector.altUnitsHpa = false;
                break;
            case PFD_ALT_UNIT_HPA:
                ModeSelector.altUnitsHpa = true;
                break;
            case PFD_ALT_UNIT_METERS:
                // Meters toggles on its own, separate from the inches/hPa choice, so it can be lit
                // together with either of them.
                ModeSelector.showAltMeters = !ModeSelector.showAltMeters;
                changed = true;
                break;
            case PFD_AMB_UNIT_C:
                ModeSelector.ambCelsius = true;
                break;
            case PFD_AMB_UNIT_F:
                ModeSelector.ambCelsius = false;
                break;
            case CLOCK_H24:
                ModeSelector.clockUnits = 0;
                break;
            case CLOCK_H12:
                ModeSelector.clockUnits = 1;
                break;
            case CLOCK_UTC:
                ModeSelector.clockUnits = 2;
                break;
        }
        updateUnits();
        return changed;
    }

    @Override
    public void refresh() {
        updateItems();
        updateUnits();
    }

    public final void updateUnits() {
        ambUnitCButton.lit = ModeSelector.ambCelsius;
        ambUnitFButton.lit = !ModeSelector.ambCelsius;
        altUnitMetersButton.lit = ModeSelector.showAltMeters;
        altUnitHpaButton.lit = ModeSelector.altUnitsHpa;
        altUnitInButton.lit = !ModeSelector.altUnitsHpa;
        // clockUnits 0 lights H24, 1 lights H12 and 2 lights UTC; any other value lights none.
        clockH12Button.lit = ModeSelector.clockUnits == 1;
        clockH24Button.lit = ModeSelector.clockUnits == 0;
        clockUtcButton.lit = ModeSelector.clockUnits == 2;
    }
}
