package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.HashMap;

/**
 * The two constructors differ only in parameter order. Callback before the flag gives mode 0;
 * callback after it gives mode 1.
 */
public final class PurchaseResultHandler implements ResultCallback6 {
    public final byte mode;

    public final KeyedTarget purchase;

    public final BillingResult result;

    public final BillingSession session;

    public final HashMap purchases;

    public final Listener8 callback;

    public final boolean notifyOnError;

    public PurchaseResultHandler(BillingSession session, BillingResult result,
                                 KeyedTarget purchase, HashMap purchases,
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
                                 KeyedTarget purchase, HashMap purchases,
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

        KeyedTarget purchase = this.purchase;
        HashMap purchases = this.purchases;
        BillingSession session = this.session;
        BillingResult billingError = this.result;
        BillingManager manager = (BillingManager) session.manager;
        // Mode 0: a one-time purchase is kept only if its product id equals the stored
        // oneTimeSkuId. Otherwise the verification error replaces the result and the sku is
        // remembered. Subscriptions are then queried with that result.
        if (_mode == 0) {
            if (purchase.productId.equals(manager.appContext.settings.oneTimeSkuId)) {
                for (Object sku : purchase.keys()) {
                    purchases.put(sku, purchase);
                }
            } else {
                billingError = BillingManager.verificationFailedError;
                session.lastSku = purchase.sku();
                BillingManager.logError(billingError);
            }
            BillingClient client = (BillingClient) session.client;
            QueryPurchasesParams.Builder query = QueryPurchasesParams.newBuilder();
            query.setProductType("subs");
            client.queryPurchasesAsync(query.build(), new AcknowledgeResultHandler(session, purchases, billingError, notifyOnError, callback));
            return;
        } else if (_mode == 1) {
            if (purchase.productId.equals(manager.appContext.settings.subscriptionSkuId)) {
                for (Object sku : purchase.keys()) {
                    purchases.put(sku, purchase);
                }
            } else {
                billingError = BillingManager.verificationFailedError;
                session.lastSku = purchase.sku();
                BillingManager.logError(billingError);
            }
            manager.onPurchasesQueried(billingError, purchases);
            // With notifyOnError set, a non-zero code ends the client and clears it from the
            // session.
            if (notifyOnError && billingError.getResponseCode() != 0) {
                BillingClient client = (BillingClient) session.client;
                if (client != null) {
                    client.endConnection();
                    session.client = null;
                }
            }
            // The callback is posted to the handler, not called directly.
            if (callback != null) {
                BillingResult result0 = billingError;
                manager.handler.post(new NotifyRunnable(callback, result0, (byte)1));
            }
            return;
        }
    }
}
