/*
 * Root softkey page that builds and owns the engine, PFD and transponder submenus and links each
 * one through the subPanel of its opening button. Only the ADF key is handled here: it toggles
 * ModeSelector.adfOn. The other buttons either carry a submenu or have no action in this panel.
 * Buttons built locked get their muted flag copied from ModeSelector.muted by updateItems on every
 * refresh.
 */
package app.alerts.xpdr;

import app.config.ModeSelector;
import avionics.alerts.Alert;
import avionics.alerts.Softkey;

public class MainPanel extends SlotPanel {

    public final EnginePanel engineMenu;
    public final PfdPanel pfdMenu;
    public final TransponderPanel transponderMenu;

    public final Alert adfButton;
    public final Alert dmeButton;
    public final Alert xpdrIdentButton;
    public final Alert chronoButton;

    public MainPanel() {
        super(12);
        this.engineMenu = new EnginePanel(this);
        this.pfdMenu = new PfdPanel(this);
        // Submenus are built first because their buttons below point at them through subPanel,
        // and each receives this panel as the target of its back key.
        this.transponderMenu = new TransponderPanel(this);

        Alert.Builder engineBuilder = new Alert.Builder(Softkey.ENGINE);
        engineBuilder.subPanel = engineMenu;
        Alert engineButton = engineBuilder.build();

        Alert cdiButton = new Alert.Builder(Softkey.CDI).build();

        Alert.Builder pfdBuilder = new Alert.Builder(Softkey.PFD);
        pfdBuilder.subPanel = pfdMenu;
        Alert pfdButton = pfdBuilder.build();

        Alert.Builder xpdrBuilder = new Alert.Builder(Softkey.XPDR);
        xpdrBuilder.subPanel = transponderMenu;
        // Locked, so updateItems keeps its muted flag in step with ModeSelector.muted. The locked
        // ADF, DME, ident and chrono buttons below behave the same way.
        xpdrBuilder.locked = true;
        Alert xpdrButton = xpdrBuilder.build();

        Alert.Builder adfBuilder = new Alert.Builder(Softkey.ADF_FREQ);
        adfBuilder.locked = true;
        this.adfButton = adfBuilder.build();

        Alert.Builder dmeBuilder = new Alert.Builder(Softkey.DME);
        dmeBuilder.locked = true;
        this.dmeButton = dmeBuilder.build();

        Alert.Builder identBuilder = new Alert.Builder(Softkey.XPDR_IDENT);
        identBuilder.locked = true;
        this.xpdrIdentButton = identBuilder.build();

        Alert.Builder chronoBuilder = new Alert.Builder(Softkey.CHRONO);
        chronoBuilder.locked = true;
        this.chronoButton = chronoBuilder.build();

        // Slots 1, 4, 10 and 11 stay empty. Unlike the submenus, this page has no back key in slot
        // 10.
        setSlot(0, engineButton);
        setSlot(2, this.adfButton);
        setSlot(3, pfdButton);
        setSlot(5, cdiButton);
        setSlot(6, this.dmeButton);
        setSlot(7, xpdrButton);
        setSlot(8, this.xpdrIdentButton);
        setSlot(9, this.chronoButton);
    }

    @Override
    public boolean handleKey(Alert alert) {
        // Any other key leaves state unchanged and still returns false.
        if (alert.key == Softkey.ADF_FREQ) {
            ModeSelector.adfOn = !ModeSelector.adfOn;
            adfButton.lit = ModeSelector.adfOn;
        }
        return false;
    }

    @Override
    public void refresh() {
        updateItems();
        adfButton.lit = ModeSelector.adfOn;
    }
}
