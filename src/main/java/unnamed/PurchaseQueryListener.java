package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

/**
 * The subscription's product details, asked for after the one-time product's (DelegateRunner).
 * They are added to the details already loaded, and the purchase dialog's task gets them all on
 * the main thread. A failed query gives the task the failure and no details.
 */
public final class PurchaseQueryListener implements ProductDetailsResponseListener {
    public final BillingSession session;
    public final QueryProductDetailsResult details;
    public final PurchaseDialog.PurchaseTask callback;
    public final byte kind;

    public PurchaseQueryListener(BillingSession session, QueryProductDetailsResult details,
                                 PurchaseDialog.PurchaseTask callback, byte kind) {
        this.session = session;
        this.details = details;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queriedDetails) {
        if (billingResult == null || billingResult.getResponseCode() != 0) {
            BillingManager.logError(billingResult);
            session.manager.handler.post(new CallbackRunnable(callback, billingResult, (byte) 0));
            return;
        }
        if (queriedDetails != null && queriedDetails.getProductDetailsList() != null) {
            details.getProductDetailsList().addAll(queriedDetails.getProductDetailsList());
        }
        session.manager.handler.post(() -> callback.onProductDetailsResponse(billingResult, details));
    }
}
