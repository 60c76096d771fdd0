package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.HashMap;
import java.util.List;

/**
 * The purchase dialog's own billing connection. Once connected it queries the purchases: the
 * one-time product here, the subscription in SubscriptionCallback; a purchase whose signature is
 * not the verified one is verified first (PurchaseTask kind 6, then PurchaseResultHandler). The
 * manager records what was found and the listener is told the result (attach), or detach when the
 * service goes away (the connection then ends). After a completed purchase flow the query runs again; a failed or cancelled
 * flow goes to purchaseListener. On an error the connection ends.
 *
 * Kind 13 is another class merged under this name: a trail's metadata (title, description, links,
 * category ids), as the GPX reader and the trail repository build it.
 */
public final class BillingSession implements BillingClientStateListener, PurchasesUpdatedListener,
        PurchasesResponseListener {
    public final BillingManager manager;
    public BillingClient client;
    public Listener8 listener;
    /** The task that launched a billing flow on this connection. */
    public PurchaseListener purchaseListener;
    /** The purchase token of the last purchase that failed verification. */
    public String token;

    public final byte kind;
    public final Object title;
    public final Object description;
    public final Object links;
    public final Object categoryIds;

    public BillingSession(BillingManager manager) {
        this.kind = 0;
        this.manager = manager;
        this.title = null;
        this.description = null;
        this.links = null;
        this.categoryIds = null;
    }

    public BillingSession(Object title, Object description, Object links, Object categoryIds, byte kind) {
        this.kind = kind;
        this.manager = null;
        this.title = title;
        this.description = description;
        this.links = links;
        this.categoryIds = categoryIds;
    }

    public final void start(Listener8 listener) {
        this.listener = listener;
        BillingClient.Builder builder = BillingClient.newBuilder(manager.appContext.application);
        builder.setListener(this);
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
        BillingClient client = builder.build();
        this.client = client;
        client.startConnection(this);
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        BillingClient client = this.client;
        // The connection was ended meanwhile.
        if (client == null) {
            return;
        }
        manager.onSetupFinished(client, result);
        if (result.getResponseCode() == 0) {
            queryPurchases();
        } else {
            handleError(listener, result, true);
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        BillingClient client = this.client;
        if (client != null) {
            client.endConnection();
            this.client = null;
        }
        Listener8 listener = this.listener;
        if (listener != null) {
            manager.handler.post(listener::detach);
        }
    }

    private void queryPurchases() {
        BillingClient client = this.client;
        if (client != null) {
            QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder();
            params.setProductType("inapp");
            client.queryPurchasesAsync(params.build(), this);
        }
    }

    /**
     * The one-time purchases: the first one of the unlock product is recorded when its signature
     * is the verified one, else verified first; the subscriptions are queried next.
     */
    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List purchases) {
        BillingClient client = this.client;
        // The connection was ended meanwhile.
        if (client == null) {
            return;
        }
        if (result == null || result.getResponseCode() != 0) {
            handleError(listener, result, true);
            return;
        }
        HashMap found = new HashMap<>(2);
        if (purchases != null) {
            for (Object item : purchases) {
                Purchase purchase = (Purchase) item;
                if (purchase != null && purchase.getSkus().contains("product.one_time_purchase")
                        && purchase.getQuantity() == 1) {
                    if (!purchase.getSignature().equals(manager.appContext.settings.verifiedPurchaseDataSignatureOneTimePurchase)) {
                        PurchaseResultHandler handler = new PurchaseResultHandler(this, result, purchase, found, listener, true);
                        BillingManager.executor.execute(new PurchaseTask(purchase, manager.appContext, handler, (byte) 6));
                        return;
                    }
                    for (String sku : purchase.getSkus()) {
                        found.put(sku, purchase);
                    }
                    break;
                }
            }
        }
        QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder();
        params.setProductType("subs");
        client.queryPurchasesAsync(params.build(), new SubscriptionCallback(this, found, result, true, listener));
    }

    /** A completed flow queries the purchases again; any other result goes to the task that launched it. */
    @Override
    public final void onPurchasesUpdated(BillingResult result, List purchases) {
        if (result != null && result.getResponseCode() == 0) {
            queryPurchases();
            return;
        }
        BillingManager.logError(result);
        PurchaseListener purchaseListener = this.purchaseListener;
        if (purchaseListener != null) {
            manager.handler.post(() -> purchaseListener.onPurchaseResponse(result));
        }
    }

    /** Reports a failed step: with restore set the connection ends, then the listener is told. */
    public final void handleError(Listener8 listener, BillingResult result, boolean restore) {
        BillingManager.logError(result);
        if (restore && client != null) {
            client.endConnection();
            client = null;
        }
        if (listener != null) {
            manager.handler.post(new NotifyRunnable(listener, result, (byte) 0));
        }
    }
}
