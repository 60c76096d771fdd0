package unnamed;

import java.util.HashMap;
import java.util.List;

/**
 * Handles a purchase query: records the ad-free subscription if owned, reports the results, and
 * notifies the listener.
 */
public final class SubscriptionCallback implements ProductListener {
    public final BillingSession billingSession;
    public final HashMap resultMap;
    public final QueryResult request;
    public final boolean restoreFlag;
    public final Listener8 listener;

    public SubscriptionCallback(final BillingSession billingSession,
                                final HashMap resultMap, final QueryResult request,
                                final boolean restoreFlag, final Listener8 listener) {
        this.billingSession = billingSession;
        this.resultMap = resultMap;
        this.request = request;
        this.restoreFlag = restoreFlag;
        this.listener = listener;
    }

    @Override
    public final void onPurchasesLoaded(final QueryResult result, final List purchases) {
        final BillingManager mManager = (BillingManager) this.billingSession.manager;
        final BillingSession session = this.billingSession;
        final boolean restore = this.restoreFlag;
        final Listener8 listener = this.listener;
        // A missing result or a non-zero response code goes to handleError, and nothing is
        // recorded or posted here.
        if (result == null || result.responseCode != 0) {
            session.handleError(listener, result, restore);
        } else {
            final HashMap resultMap = this.resultMap;
            final QueryResult request = this.request;
            if (purchases != null) {
                for (final Object obj : purchases) {
                    final KeyedTarget purchase = (KeyedTarget) obj;
                    // Only purchases in state 1 that include the annual ad-free SKU are
                    // considered.
                    if (purchase != null &&
                        purchase.getSkus().contains("subscription.annually.ad_free") &&
                        purchase.getPurchaseState() == 1) {
                        // A purchase matching the stored SKU is recorded directly under each of
                        // its SKUs. Any other purchase goes to PurchaseTask, whose handler then
                        // finishes the work, so the reporting below is skipped.
                        if (purchase.sku.equals(mManager.context.settings.subscriptionSku)) {
                            @SuppressWarnings("unchecked") final List<String> purchaseProducts =
                                    purchase.getSkus();
                            purchaseProducts.forEach(product -> resultMap.put(product, purchase));
                        } else {
                            final AppContext context = mManager.context;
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
            mManager.onPurchasesQueried(request, resultMap);
            // On restore, a failed request also drops and clears the client connection.
            if (restore) {
                if (request.responseCode != 0) {
                    final BillingConnection client = (BillingConnection) session.client;
                    if (client != null) {
                        client.disconnect();
                        session.client = null;
                    }
                }
            }
            // The listener is notified through the manager's handler, not on the thread running
            // this callback.
            if (listener != null) mManager.handler
                    .post(new NotifyRunnable(listener, request, (byte) 0));
        }
    }
}
