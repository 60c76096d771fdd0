/*
 * Runnable that hands one BillingResult to a PurchaseDialog.PurchaseTask; the stored type byte
 * chooses which callback receives it.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;

public final class CallbackRunnable implements Runnable {

    public final PurchaseDialog.PurchaseTask callback;
    public final BillingResult payload;
    public final byte type;

    public CallbackRunnable(PurchaseDialog.PurchaseTask callback, BillingResult result, byte type) {
        this.type = type;
        this.callback = callback;
        this.payload = result;
    }

    @Override public final void run() {
        // Types 1 and 2 both call onPurchaseResponse; type 0 and every other value call
        // onProductDetailsResponse with a null second argument.
        switch (type) {
            case 0:
                callback.onProductDetailsResponse(payload, null);
                break;
            case 1:
                callback.onPurchaseResponse(payload);
                break;
            case 2:
                callback.onPurchaseResponse(payload);
                break;
            default: {
                callback.onProductDetailsResponse(payload, null);
                break;
            }
        }
    }
}
