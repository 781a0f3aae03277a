package app.alerts.xpdr;

import avionics.alerts.Alert;
import avionics.alerts.Softkey;

public class BackPanel extends SlotPanel {

    /**
     * Slot 10 exists only when size exceeds 10; all panels here use 12.
     */
    public final Alert backButton = new Alert.Builder(Softkey.BACK).build();

    public BackPanel(int size, SlotPanel parent) {
        super(size);
        setSlot(10, backButton);
        // The back key's subPanel is the parent panel passed in.
        backButton.subPanel = parent;
    }
}
