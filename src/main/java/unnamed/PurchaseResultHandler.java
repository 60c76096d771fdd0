/*
 * Continues a billing flow once a purchase signature check has finished, with behavior picked by
 * the constructor used. In both modes a purchase whose signature matches the stored value has all
 * its product ids mapped to it. A mismatch substitutes the verification failure result, stores the
 * purchase token on the session and logs the error. Mode 1 then reports the purchases to the
 * manager, may end the billing connection, and posts the final result to the callback.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.HashMap;

public final class PurchaseResultHandler implements ResultCallback6 {
    public final byte mode;

    public final Purchase purchase;

    public final BillingResult result;

    public final BillingSession session;

    public final HashMap purchases;

    public final Listener8 callback;

    /**
     * In mode 0 it is passed on to the subscription callback. In mode 1 a non-OK result makes it
     * end and drop the billing client connection.
     */
    public final boolean notifyOnError;

    /**
     * Listener before flag selects mode 0; the other constructor, with the flag before the
     * listener, selects mode 1.
     */
    public PurchaseResultHandler(BillingSession session, BillingResult result,
                                 Purchase purchase, HashMap purchases,
                                 Listener8 callbackListener, boolean notifyOnError) {
        this.mode = 0;
        this.session = session;
        this.result = result;
        this.purchase = purchase;
        this.purchases = purchases;
        this.callback = callbackListener;
        this.notifyOnError = notifyOnError;
    }

    public PurchaseResultHandler(BillingSession session, BillingResult result,
                                 Purchase purchase, HashMap purchases,
                                 boolean notifyOnError, Listener8 callbackListener) {
        this.mode = 1;
        this.session = session;
        this.result = result;
        this.purchase = purchase;
        this.purchases = purchases;
        this.notifyOnError = notifyOnError;
        this.callback = callbackListener;
    }

    @Override public void onResult(boolean isVerified) {
        byte _mode = mode;

        Purchase purchase = this.purchase;
        HashMap purchases = this.purchases;
        BillingSession session = this.session;
        BillingResult billingError = this.result;
        BillingManager manager = (BillingManager) session.manager;
        // Mode 0: a one-time purchase is kept only if its signature equals the stored verified
        // one. Otherwise the verification error replaces the result and the purchase token is
        // remembered. Subscriptions are then queried with that result.
        if (_mode == 0) {
            if (purchase.getSignature().equals(manager.appContext.settings.verifiedPurchaseDataSignatureOneTimePurchase)) {
                for (Object sku : purchase.getSkus()) {
                    purchases.put(sku, purchase);
                }
            } else {
                billingError = BillingManager.verificationFailedError;
                session.token = purchase.getPurchaseToken();
                BillingManager.logError(billingError);
            }
            BillingClient client = (BillingClient) session.client;
            QueryPurchasesParams.Builder query = QueryPurchasesParams.newBuilder();
            query.setProductType("subs");
            client.queryPurchasesAsync(query.build(), new SubscriptionCallback(session, purchases, billingError, notifyOnError, callback));
            return;
        } else if (_mode == 1) {
            // Mode 1 compares against the general verified signature, not the one-time purchase
            // signature used in mode 0.
            if (purchase.getSignature().equals(manager.appContext.settings.verifiedPurchaseDataSignature)) {
                for (Object sku : purchase.getSkus()) {
                    purchases.put(sku, purchase);
                }
            } else {
                billingError = BillingManager.verificationFailedError;
                session.token = purchase.getPurchaseToken();
                BillingManager.logError(billingError);
            }
            manager.onPurchasesQueried(billingError, purchases);
            if (notifyOnError && billingError.getResponseCode() != 0) {
                // Setting the client to null after endConnection leaves the session without a
                // client; a client that is already null is skipped.
                BillingClient client = (BillingClient) session.client;
                if (client != null) {
                    client.endConnection();
                    session.client = null;
                }
            }
            // The callback is optional. When set, it is notified on the manager's handler with the
            // final result, either the incoming one or the verification failure.
            if (callback != null) {
                BillingResult result0 = billingError;
                manager.handler.post(new NotifyRunnable(callback, result0, (byte)1));
            }
            return;
        }
    }
}
