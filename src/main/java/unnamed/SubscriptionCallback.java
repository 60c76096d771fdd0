/*
 * Handles the result of a purchases query for one billing session. A failed or null result goes to
 * the session's error handler. On success it looks for a purchased entry (state 1) carrying the
 * annual ad-free SKU; one without the stored verified signature is handed to a background
 * PurchaseTask and the method returns. Otherwise the results go to the manager, the billing
 * connection is ended for a restore whose request failed, and the listener is notified through the
 * manager's handler.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.HashMap;
import java.util.List;

public final class SubscriptionCallback implements PurchasesResponseListener {
    public final BillingSession billingSession;
    public final HashMap resultMap;
    /**
     * Result passed on to the manager and listener; its response code, not that of the query,
     * decides whether a restore ends the connection.
     */
    public final BillingResult request;
    public final boolean restoreFlag;
    public final Listener8 listener;

    public SubscriptionCallback(final BillingSession billingSession,
                                final HashMap resultMap, final BillingResult request,
                                final boolean restoreFlag, final Listener8 listener) {
        this.billingSession = billingSession;
        this.resultMap = resultMap;
        this.request = request;
        this.restoreFlag = restoreFlag;
        this.listener = listener;
    }

    @Override
    public final void onQueryPurchasesResponse(final BillingResult result, final List purchases) {
        final BillingManager mManager = (BillingManager) this.billingSession.manager;
        final BillingSession session = this.billingSession;
        final boolean restore = this.restoreFlag;
        final Listener8 listener = this.listener;
        // Response code 0 is the billing library's OK code; anything else, or a null result, is
        // reported as an error with the restore flag.
        if (result == null || result.getResponseCode() != 0) {
            session.handleError(listener, result, restore);
        } else {
            final HashMap resultMap = this.resultMap;
            final BillingResult request = this.request;
            if (purchases != null) {
                for (final Object obj : purchases) {
                    final Purchase purchase = (Purchase) obj;
                    if (purchase != null &&
                        purchase.getSkus().contains("subscription.annually.ad_free") &&
                        purchase.getPurchaseState() == 1) {
                        // A purchase whose signature is the verified one is recorded under each of
                        // its SKUs. Any other purchase goes to PurchaseTask, whose handler then
                        // finishes the work, so the reporting below is skipped.
                        if (purchase.getSignature().equals(mManager.appContext.settings.verifiedPurchaseDataSignature)) {
                            @SuppressWarnings("unchecked") final List<String> purchaseProducts =
                                    purchase.getSkus();
                            purchaseProducts.forEach(product -> resultMap.put(product, purchase));
                        } else {
                            final AppContext context = mManager.appContext;
                            final PurchaseResultHandler ack =
                                    new PurchaseResultHandler(session, request, purchase, resultMap, restore, listener);
                            BillingManager.executor.execute(new PurchaseTask(purchase, context, ack, (byte) 6));
                            return;
                        }
                        // Only the first matching purchase is used.
                        break;
                    }
                }
            }
            // Reports the request together with whatever the map holds, including any verified
            // purchase added above.
            mManager.onPurchasesQueried(request, resultMap);
            if (restore) {
                if (request.getResponseCode() != 0) {
                    final BillingClient client = (BillingClient) session.client;
                    if (client != null) {
                        // The client is ended and the session's reference cleared only when
                        // restoring and the request result is not OK.
                        client.endConnection();
                        session.client = null;
                    }
                }
            }
            // The listener is called through the manager's handler rather than directly on this
            // callback's thread.
            if (listener != null) mManager.handler
                    .post(new NotifyRunnable(listener, request, (byte) 0));
        }
    }
}
