/*
 * Engine softkey page that shows which of three engine display modes is active, held in
 * ModeSelector.engineMode, and rebuilds slots 3 to 8 to match that mode. Each key press writes a
 * shared ModeSelector field and then calls refreshLights. refreshLights relights the buttons and,
 * when engineMode differs from the cached currentMode, calls applyMode to swap the button in slot
 * 4. reset sets ModeSelector.engineLatched to true. clearSelection sets it to false and also
 * returns engineMode to 0.
 */
package app.alerts.xpdr;

import app.config.ModeSelector;
import avionics.alerts.Alert;
import avionics.alerts.Softkey;

public class EnginePanel extends BackPanel {

    public final Alert engineButton;
    public final Alert leanButton;
    public final Alert systemButton;
    public final Alert showButton;
    public final Alert leanAssistButton;

    /**
     * Last mode given to applyMode; refreshLights compares it with ModeSelector.engineMode so the
     * slots are rewritten only when the mode changes.
     */
    public int currentMode = 0;

    public EnginePanel(SlotPanel parent) {
        super(12, parent);
        latched = true;
        this.engineButton = new Alert.Builder(Softkey.ENGINE_ENGINE).build();
        this.leanButton = new Alert.Builder(Softkey.ENGINE_LEAN).build();
        this.systemButton = new Alert.Builder(Softkey.ENGINE_SYSTEM).build();
        this.showButton = new Alert.Builder(Softkey.ENGINE_SHOW).build();
        // Lean assist is built disabled and sits in slot 4 only while mode 1 is active.
        Alert.Builder builder = new Alert.Builder(Softkey.ENGINE_LEAN_ASSIST);
        builder.enabled = false;
        this.leanAssistButton = builder.build();
        setSlot(0, engineButton);
        setSlot(1, leanButton);
        setSlot(2, this.systemButton);
        // Lays out slots 3 to 8 for mode 0. If ModeSelector.engineMode holds another value, the
        // first refreshLights replaces this layout.
        applyMode(currentMode);
    }

    @Override
    public void reset() {
        selectedIndex = -1;
        refresh();
        ModeSelector.engineLatched = true;
    }

    @Override
    public boolean handleKey(Alert alert) {
        switch (alert.key) {
            case ENGINE_ENGINE:
                ModeSelector.engineMode = 0;
                break;
            case ENGINE_LEAN:
                ModeSelector.engineMode = 1;
                break;
            case ENGINE_SYSTEM:
                ModeSelector.engineMode = 2;
                break;
            case ENGINE_SHOW:
                ModeSelector.showEIS = !ModeSelector.showEIS;
                break;
            case ENGINE_OIL_UNIT_C:
                ModeSelector.defaultCelsius = true;
                break;
            case ENGINE_OIL_UNIT_F:
                ModeSelector.defaultCelsius = false;
                break;
        }
        refreshLights();
        return false;
    }

    @Override
    public void clearSelection() {
        selectedIndex = -1;
        ModeSelector.engineLatched = false;
        ModeSelector.engineMode = 0;
    }

    @Override
    public void refresh() {
        updateItems();
        refreshLights();
    }

    public final void refreshLights() {
        engineButton.lit = ModeSelector.engineMode == 0;
        leanButton.lit = ModeSelector.engineMode == 1;
        systemButton.lit = ModeSelector.engineMode == 2;
        showButton.lit = ModeSelector.showEIS;

        // Example: pressing LEAN in mode 0 sets engineMode to 1, so currentMode becomes 1 and slot
        // 4 changes from the show button to lean assist.
        if (ModeSelector.engineMode != currentMode) {
            currentMode = ModeSelector.engineMode;
            applyMode(currentMode);
        }
    }

    public final void applyMode(int mode) {
        switch (mode) {
            case 0:
                setSlot(3, null);
                setSlot(4, showButton);
                break;
            case 1:
                setSlot(3, null);
                setSlot(4, leanAssistButton);
                break;
            case 2:
                setSlot(3, null);
                setSlot(4, null);
                break;
            // An unknown mode leaves every slot as it was, including slots 5 to 8.
            default:
                return;
        }
        setSlot(5, null);
        setSlot(6, null);
        setSlot(7, null);
        setSlot(8, null);
    }
}
