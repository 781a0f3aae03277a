/*
 * Transponder softkey page that picks one of four modes, kept in ModeSelector.xpdrMode as 1 to 4,
 * toggles a VFR code flag and opens a code keypad page through the code button. Every key press,
 * handled or not, ends with updateCodeLights. That method derives all five lights from
 * ModeSelector, so handleKey and refresh show the same state.
 */
package app.alerts.xpdr;

import app.config.ModeSelector;
import avionics.alerts.Alert;
import avionics.alerts.Softkey;

public class TransponderPanel extends BackPanel {

    public final XpdrKeypad codePage;
    public final Alert codeButton;

    public final Alert stbyButton;
    public final Alert onButton;
    public final Alert altButton;
    public final Alert gndButton;
    public final Alert vfrButton;

    public TransponderPanel(SlotPanel parent) {
        super(12, parent);
        // Must exist before codeButton, whose subPanel points at it.
        this.codePage = new XpdrKeypad(this);

        this.stbyButton = new Alert.Builder(Softkey.XPDR_STBY).build();
        this.onButton = new Alert.Builder(Softkey.XPDR_ON).build();
        this.altButton = new Alert.Builder(Softkey.XPDR_ALT).build();
        this.gndButton = new Alert.Builder(Softkey.XPDR_GND).build();
        this.vfrButton = new Alert.Builder(Softkey.XPDR_VFR).build();
        Alert.Builder builder = new Alert.Builder(Softkey.XPDR_CODE);
        builder.subPanel = codePage;
        this.codeButton = builder.build();
        Alert.Builder identBuilder = new Alert.Builder(Softkey.XPDR_IDENT);
        // Locked, so updateItems copies ModeSelector.muted into it. handleKey has no case for its
        // key.
        identBuilder.locked = true;
        Alert identButton = identBuilder.build();

        setSlot(2, stbyButton);
        setSlot(3, onButton);
        setSlot(4, altButton);
        setSlot(5, gndButton);
        setSlot(6, vfrButton);
        setSlot(7, codeButton);
        setSlot(8, identButton);
    }

    @Override
    public boolean handleKey(Alert alert) {
        switch (alert.key) {
            // The four mode buttons light as a radio group. An xpdrMode of 0, or any value outside
            // 1 to 4, leaves all four dark.
            case XPDR_STBY: ModeSelector.xpdrMode = 1; break;
            case XPDR_ON: ModeSelector.xpdrMode = 2; break;
            case XPDR_ALT: ModeSelector.xpdrMode = 3; break;
            case XPDR_GND: ModeSelector.xpdrMode = 4; break;
            case XPDR_VFR:
                ModeSelector.vfrCodeActive = !ModeSelector.vfrCodeActive;
                vfrButton.lit = ModeSelector.vfrCodeActive;
                break;
        }
        updateCodeLights();
        return false;
    }

    @Override
    public void refresh() {
        updateItems();
        updateCodeLights();
    }

    public final void updateCodeLights() {
        altButton.lit = ModeSelector.xpdrMode == 3;
        gndButton.lit = ModeSelector.xpdrMode == 4;
        onButton.lit = ModeSelector.xpdrMode == 2;
        stbyButton.lit = ModeSelector.xpdrMode == 1;
        vfrButton.lit = ModeSelector.vfrCodeActive;
    }
}
