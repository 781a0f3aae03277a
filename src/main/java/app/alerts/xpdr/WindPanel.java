package app.alerts.xpdr;

import app.config.ModeSelector;
import avionics.alerts.Alert;
import avionics.alerts.Softkey;

/**
 * Wind display options; windOption 0 is off and 1 to 3 pick an option. Slots 0, 1, 6 to 9 and 11
 * stay empty.
 */
public class WindPanel extends BackPanel {

    public final Alert windOffButton;
    public final Alert windOption1Button;
    public final Alert windOption2Button;
    public final Alert windOption3Button;

    public WindPanel(int size, SlotPanel parent) {
        super(size, parent);
        this.windOffButton = new Alert.Builder(Softkey.PFD_WIND_OFF).build();
        this.windOption1Button = new Alert.Builder(Softkey.PFD_WIND_OPTN1).build();
        this.windOption2Button = new Alert.Builder(Softkey.PFD_WIND_OPTN2).build();
        this.windOption3Button = new Alert.Builder(Softkey.PFD_WIND_OPTN3).build();

        setSlot(2, windOption1Button);
        setSlot(3, windOption2Button);
        setSlot(4, windOption3Button);
        setSlot(5, windOffButton);
    }

    @Override
    public boolean handleKey(Alert alert) {
        switch (alert.key) {
            case PFD_WIND_OFF:
                ModeSelector.windOption = 0;
                break;
            case PFD_WIND_OPTN1:
                ModeSelector.windOption = 1;
                break;
            case PFD_WIND_OPTN2:
                ModeSelector.windOption = 2;
                break;
            case PFD_WIND_OPTN3:
                ModeSelector.windOption = 3;
                break;
            default:
                // Unmatched keys leave windOption and the lights as they are.
                return false;
        }
        selectOption(ModeSelector.windOption);
        return false;
    }

    @Override
    public void refresh() {
        updateItems();
        selectOption(ModeSelector.windOption);
    }

    public final void selectOption(int option) {
        // Exactly one light is on for windOption 0 to 3; any other value lights none.
        windOffButton.lit = option == 0;
        windOption1Button.lit = option == 1;
        windOption2Button.lit = option == 2;
        windOption3Button.lit = option == 3;
    }
}
