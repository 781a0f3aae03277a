/*
 * Single-method contract that the purchase dialogs call on the panel's host to begin a purchase.
 */
package aircraft.panel;

/**
 * Host of the panel that PurchaseState reports to: the dialogs start a purchase through it.
 */
public interface CockpitHost {
    void startPurchase();
}
