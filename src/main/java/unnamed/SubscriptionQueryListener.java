package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.HashMap;
import java.util.List;

/**
 * The subscription query of the background billing connection (MultiTypeHolder kind 16), after
 * the one-time purchase was looked at. The ad-free subscription in the purchased state is
 * recorded when its signature is the verified one; any other is verified first (PurchaseTask kind
 * 6, then TileLoadCallback). The purchases found are then reported with the earlier result, and
 * the connection becomes the manager's client. A failed query schedules a retry.
 */
public final class SubscriptionQueryListener implements PurchasesResponseListener {
    public final MultiTypeHolder holder;
    public final HashMap purchases;
    public final BillingResult result;
    public final byte kind;

    public SubscriptionQueryListener(MultiTypeHolder holder, HashMap purchases, BillingResult result, byte kind) {
        this.holder = holder;
        this.purchases = purchases;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List found) {
        if (billingResult == null || billingResult.getResponseCode() != 0) {
            holder.scheduleRetry(billingResult);
            return;
        }
        BillingManager manager = (BillingManager) holder.secondary;
        if (found != null) {
            for (Object item : found) {
                Purchase purchase = (Purchase) item;
                if (purchase != null && purchase.getSkus().contains("subscription.annually.ad_free")
                        && purchase.getPurchaseState() == 1) {
                    if (!purchase.getSignature().equals(manager.appContext.settings.verifiedPurchaseDataSignature)) {
                        BillingManager.executor.execute(new PurchaseTask(purchase, manager.appContext,
                                new TileLoadCallback(holder, purchase, purchases, result, (byte) 1), (byte) 6));
                        return;
                    }
                    for (String sku : purchase.getSkus()) {
                        purchases.put(sku, purchase);
                    }
                    // Only the first matching purchase is used.
                    break;
                }
            }
        }
        manager.onPurchasesQueried(result, purchases);
        synchronized (manager) {
            MultiTypeHolder current = manager.billingClient;
            if (current != holder) {
                if (current != null) {
                    current.disconnect();
                }
                manager.billingClient = holder;
            }
        }
    }
}
