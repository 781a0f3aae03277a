/*
 * Answers each purchase at once on the caller's thread, never with a signature, and counts every
 * request.
 */
package billing;

/**
 * Stand-in for the app store's billing service, which this machine does not have (not a defect).
 * There is no store here: every purchase answers unpaid. Only a test's own call to
 * {@link #setPaidForTest(boolean)} makes it answer paid, and even then it hands over no store
 * signature, so the app's own purchase verification still decides.
 */
public final class BillingStandIn {

    public interface Listener {
        void onPurchaseResult(boolean paid, String signedData, String signature);
    }

    private static boolean paidForTest;
    private static int requests;

    private BillingStandIn() {
    }

    /** Starts a purchase of the given product; the answer comes back on the listener. */
    public static void purchase(String sku, Listener listener) {
        requests++;
        listener.onPurchaseResult(paidForTest, paidForTest ? "{\"productId\":\"" + sku + "\"}" : null, null);
    }

    /** How many purchases were asked for. */
    public static int requests() {
        return requests;
    }

    /** For tests only. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }
}
