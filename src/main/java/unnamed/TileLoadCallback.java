/*
 * Checks a purchase's signature against a verified signature stored in app settings and, on a
 * match, files the purchase under each of its product IDs in a shared map. Mode 0 then passes the
 * map on to the subscription query. Other modes report the map to the billing manager and make the
 * owner its active client. A failed check uses the manager's verificationFailedError, and when
 * retry is true a retry is scheduled.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Mode 0 handles the one-time purchase, then queries subscriptions. Any other mode handles the
 * subscription and reports the results.
 */
public final class TileLoadCallback implements ResultCallback6 {
    public final MultiTypeHolder owner;
    public final Purchase target;
    /**
     * Maps each product ID to its purchase and is shared across the one-time and subscription
     * steps. A product ID already present is overwritten.
     */
    public final HashMap results;
    /**
     * The result that is reported when verification passes.
     */
    public final BillingResult fallback;
    public final byte mode;

    public TileLoadCallback(MultiTypeHolder owner, Purchase target, HashMap results, BillingResult fallback, byte mode) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
        this.results = results;
        this.fallback = fallback;
    }

    @Override
    public final void onResult(boolean retry) {
        switch (mode) {
            case 0:
                MultiTypeHolder multiTypeHolder = owner;
                Purchase keyedTarget = target;
                HashMap hashMap1 = results;
                BillingResult billingResult1 = fallback;
                // Only a target whose signature equals the verified one-time signature has its
                // products recorded. A mismatch is reported as verificationFailedError.
                if (keyedTarget.getSignature().equals(((BillingManager) multiTypeHolder.secondary).appContext.settings.verifiedPurchaseDataSignatureOneTimePurchase)) {
                    // Every product ID of the purchase maps to the same purchase object.
                    ArrayList keys = keyedTarget.getSkus();
                    int count = keys.size();
                    for (int index = 0; index < count; index++) {
                        hashMap1.put((String) keys.get(index), keyedTarget);
                    }
                    multiTypeHolder.querySubscriptions(billingResult1, hashMap1);
                    break;
                } else {
                    BillingResult failedError = BillingManager.verificationFailedError;
                    // With retry set, the subscription query is skipped and only a retry is
                    // scheduled.
                    if (retry) {
                        multiTypeHolder.scheduleRetry(failedError);
                        break;
                    } else {
                        // Without retry, subscriptions are still queried, carrying the failure
                        // result and the map as it stood.
                        multiTypeHolder.querySubscriptions(failedError, hashMap1);
                        break;
                    }
                }

            default:
                MultiTypeHolder multiTypeHolder2 = owner;
                Purchase keyedTarget2 = target;
                HashMap hashMap2 = results;
                BillingResult billingResult2 = fallback;
                BillingManager billingManager = (BillingManager) multiTypeHolder2.secondary;
                // Null here means the signature matched the verified subscription signature.
                BillingResult failedError = keyedTarget2.getSignature().equals(billingManager.appContext.settings.verifiedPurchaseDataSignature) ?
                        null : BillingManager.verificationFailedError;
                if (failedError == null) {
                    ArrayList keys2 = keyedTarget2.getSkus();
                    int count2 = keys2.size();
                    for (int index2 = 0; index2 < count2; index2++) {
                        hashMap2.put((String) keys2.get(index2), keyedTarget2);
                    }
                }

                // Results are reported before any retry is scheduled, so the manager sees the
                // failure even when a retry follows.
                billingManager.onPurchasesQueried(failedError != null ? failedError : billingResult2, hashMap2);
                if (failedError != null && retry) {
                    multiTypeHolder2.scheduleRetry(failedError);
                    break;
                } else {
                    // Under the manager's lock, a different current client is disconnected before
                    // the owner replaces it. If the owner is already current, nothing changes.
                    synchronized (billingManager) {
                        MultiTypeHolder multiTypeHolder3 = billingManager.billingClient;
                        if (multiTypeHolder3 != multiTypeHolder2) {
                            if (multiTypeHolder3 != null) {
                                multiTypeHolder3.disconnect();
                            }
                            billingManager.billingClient = multiTypeHolder2;
                        }
                        break;
                    }
                }
        }
    }
}
