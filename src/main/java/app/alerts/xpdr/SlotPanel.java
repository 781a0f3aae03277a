/*
 * Base softkey page: a fixed-size list of slots, each holding an Alert or null, plus selection and
 * latch state. Subclasses fill slots in their constructors through setSlot and override handleKey
 * to change ModeSelector. They also override refresh to relight buttons, calling updateItems
 * first. show runs reset, and hide runs clearSelection.
 */
package app.alerts.xpdr;

import app.config.ModeSelector;
import avionics.alerts.Alert;
import avionics.alerts.AlertListener;
import java.util.ArrayList;
import java.util.List;

public class SlotPanel implements AlertListener {

    public final int size;

    public boolean active, dirty;
    public final List<Alert> slots;

    public int selectedIndex;
    public boolean latched;

    public SlotPanel(int size) {
        selectedIndex = -1;
        this.size = size;
        active = true;
        // Filled with nulls so set and get work at every index below size. The list never grows
        // afterwards.
        slots = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            slots.add(null);
        }
    }

    public Alert getSelected() {
        return hasSlot(selectedIndex) ? slots.get(selectedIndex) : null;
    }

    public void updateItems() {
        for (int i = 0; i < size; i++) {
            if (slots.get(i) != null && slots.get(i).locked) {
                slots.get(i).muted = ModeSelector.muted;
            }
        }
    }

    public void setSlot(int pos, Alert alert) {
        // Positions at or above size are ignored and leave dirty unchanged.
        if (pos < size) {
            slots.set(pos, alert);
            dirty = true;
        }
    }

    public boolean hasSlot(int pos) {
        // A selectedIndex of -1 fails the first test, so getSelected returns null when nothing is
        // selected.
        return pos >= 0 && pos < size && slots.get(pos) != null;
    }

    @Override
    public void onPanelShown() { }

    @Override
    public boolean handleKey(Alert alert) {
        return false;
    }

    public void reset() {
        selectedIndex = -1;
        refresh();
    }

    public void clearSelection() {
        selectedIndex = -1;
    }

    /**
     * The page comes on screen: same as being shown by the controller.
     */
    public void show() {
        reset();
    }

    /**
     * The page leaves the screen: same as being replaced by the controller.
     */
    public void hide() {
        clearSelection();
    }

    public void refresh() {
        updateItems();
    }
}
