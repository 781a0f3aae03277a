/*
 * Holds the purchase state shared with the demo dialog: the listener it casts to start a purchase,
 * a status that starts as NONE, a visible flag that starts true, and default aircraft and profile
 * file names.
 */
package aircraft.panel;

public class PurchaseState {
    public final CockpitHost listener;
    public boolean purchaseInProgress;
    public PurchaseStatus status;
    public String statusMessage;
    public boolean purchased;
    public boolean visible;
    public String aircraftName;
    public String profileFile;

    public PurchaseState(CockpitHost listener) {
        this.status = PurchaseStatus.NONE;
        this.visible = true;
        this.listener = listener;
        this.aircraftName = "Cessna C172R";
        this.profileFile = "userProfile.txt";
    }

    public enum PurchaseStatus {
        NONE, COMPRANDO, RES_ERROR, RES_AUTH_FAIL
    }
}
