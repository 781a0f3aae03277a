/*
 * PFD softkey page that owns three further pages, for wind, units and more options, and builds
 * each of them with this page as its back target. It handles the bearing pointer and flap trim
 * keys itself. The two bearing keys step ModeSelector.brg1 and brg2 through fixed cycles, and the
 * flap trim key toggles a shared flag. refresh rebuilds the flap trim and standard baro lights
 * from ModeSelector, while the bearing buttons are never lit here.
 */
package app.alerts.xpdr;

import app.config.ModeSelector;
import avionics.alerts.Alert;
import avionics.alerts.Softkey;

public class PfdPanel extends BackPanel {

    public final WindPanel windMenu;
    public final UnitsPanel unitsMenu;
    public final FlightOptionsPanel optionsMenu;

    public final Alert flapTrimButton;
    public final Alert windButton;
    public final Alert brg1Button;
    public final Alert brg2Button;
    public final Alert moreButton;
    public final Alert unitsButton;
    public final Alert stdBaroButton;

    public PfdPanel(SlotPanel parent) {
        super(12, parent);
        // windMenu gets a literal 12, and the other two pages get size, which super(12, parent)
        // has already set to 12.
        this.windMenu = new WindPanel(12, this);
        this.unitsMenu = new UnitsPanel(size, this);
        this.optionsMenu = new FlightOptionsPanel(size, this);

        this.flapTrimButton = new Alert.Builder(Softkey.FLAPTRIM).build();

        Alert.Builder windBuilder = new Alert.Builder(Softkey.PFD_WIND);
        windBuilder.subPanel = windMenu;
        this.windButton = windBuilder.build();
        this.brg1Button = new Alert.Builder(Softkey.PFD_BRG1).build();
        this.brg2Button = new Alert.Builder(Softkey.PFD_BRG2).build();
        Alert.Builder moreBuilder = new Alert.Builder(Softkey.PFD_MORE);
        moreBuilder.subPanel = optionsMenu;
        this.moreButton = moreBuilder.build();
        Alert.Builder unitsBuilder = new Alert.Builder(Softkey.PFD_UNITS);
        unitsBuilder.subPanel = unitsMenu;
        this.unitsButton = unitsBuilder.build();
        this.stdBaroButton = new Alert.Builder(Softkey.PFD_STD_BARO).build();

        setSlot(2, this.flapTrimButton);
        setSlot(3, this.windButton);
        setSlot(4, this.brg1Button);
        setSlot(6, this.brg2Button);
        setSlot(7, this.moreButton);
        setSlot(8, this.unitsButton);
        setSlot(9, this.stdBaroButton);
    }

    @Override
    public boolean handleKey(Alert alert) {
        switch (alert.key) {
            case PFD_BRG1:
                // cycles 0 -> 1, 1/2 -> 3, 3 -> 4, 4 -> 0; other values stay
                switch (ModeSelector.brg1) {
                    // From 0, four presses give 1, 3, 4 and back to 0. This cycle never produces
                    // 2, but a 2 set elsewhere still advances to 3.
                    case 0:
                        ModeSelector.brg1 = 1;
                        break;
                    case 1:
                        // fall through
                    case 2:
                        ModeSelector.brg1 = 3;
                        break;
                    case 3:
                        ModeSelector.brg1 = 4;
                        break;
                    case 4:
                        ModeSelector.brg1 = 0;
                        break;
                }
                break;
            case PFD_BRG2:
                // cycles 0 -> 2, 1/2 -> 3, 3 -> 5, 4/5 -> 0; other values stay
                switch (ModeSelector.brg2) {
                    // From 0, four presses give 2, 3, 5 and back to 0. This cycle never produces 1
                    // or 4, but if either is set, the next press moves it to 3 or 0.
                    case 0:
                        ModeSelector.brg2 = 2;
                        break;
                    case 1:
                        // fall through
                    case 2:
                        ModeSelector.brg2 = 3;
                        break;
                    case 3:
                        ModeSelector.brg2 = 5;
                        break;
                    case 4:
                        // fall through
                    case 5:
                        ModeSelector.brg2 = 0;
                        break;
                }
                break;
            case FLAPTRIM:
                // The light is set right away, so the key shows its new state without waiting for
                // refresh.
                ModeSelector.showFlapTrim = !ModeSelector.showFlapTrim;
                flapTrimButton.lit = ModeSelector.showFlapTrim;
                break;
        }
        // Every key returns false, including unhandled ones and those whose buttons carry a
        // subPanel.
        return false;
    }

    @Override
    public void refresh() {
        updateItems();
        // No key in this panel changes baroStd; the light only mirrors the value set elsewhere.
        stdBaroButton.lit = ModeSelector.baroStd;
        flapTrimButton.lit = ModeSelector.showFlapTrim;
    }
}
