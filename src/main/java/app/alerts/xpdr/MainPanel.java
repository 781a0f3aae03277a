package app.alerts.xpdr;

import app.config.ModeSelector;
import avionics.alerts.Alert;
import avionics.alerts.Softkey;

/**
 * Top-level softkey row. Slots 1, 4, 10 and 11 stay empty.
 */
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

        Alert.Builder builder1 = new Alert.Builder(Softkey.ENGINE);
        builder1.subPanel = engineMenu;
        Alert engineButton = builder1.build();

        Alert cdiButton = new Alert.Builder(Softkey.CDI).build();

        Alert.Builder builder2 = new Alert.Builder(Softkey.PFD);
        builder2.subPanel = pfdMenu;
        Alert pfdButton = builder2.build();

        Alert.Builder builder3 = new Alert.Builder(Softkey.XPDR);
        builder3.subPanel = transponderMenu;
        // Locked buttons take their muted flag from ModeSelector.muted on every updateItems.
        builder3.locked = true;
        Alert xpdrButton = builder3.build();

        Alert.Builder builder4 = new Alert.Builder(Softkey.ADF_FREQ);
        builder4.locked = true;
        this.adfButton = builder4.build();

        Alert.Builder builder5 = new Alert.Builder(Softkey.DME);
        builder5.locked = true;
        this.dmeButton = builder5.build();

        Alert.Builder builder6 = new Alert.Builder(Softkey.XPDR_IDENT);
        builder6.locked = true;
        this.xpdrIdentButton = builder6.build();

        Alert.Builder builder7 = new Alert.Builder(Softkey.CHRONO);
        builder7.locked = true;
        this.chronoButton = builder7.build();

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
        if (alert.key == Softkey.ADF_FREQ) {
            ModeSelector.adfOn = !ModeSelector.adfOn;
            adfButton.pending = ModeSelector.adfOn;
        }
        return false;
    }

    @Override
    public void refresh() {
        updateItems();
        // Reapplies the ADF light in case adfOn changed while this panel was hidden.
        adfButton.pending = ModeSelector.adfOn;
    }
}
