/*
 * Holds Play Billing purchase state: whether billing is ready, which of two products are owned,
 * their purchase tokens and the subscription's auto-renew flag. onSetupFinished records readiness
 * or, when billing is unavailable, clears every purchase field. onPurchasesQueried fills those
 * fields from a map keyed by product id. Both run under this object's lock, and when purchase
 * state changes they set needsRefresh and post a DeferredAction to handler for follow-up work.
 */
package unnamed;

import android.os.Handler;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BillingManager {
    public final AppContext appContext;
    public MultiTypeHolder billingClient;
    public boolean connected;
    public boolean billingReady;
    public boolean isAcknowledged;
    public int retryCount;
    /** Billing clients made and not yet ended. */
    public int connectionCount;
    public String oneTimeSku;
    public String subscriptionSku;
    public boolean hasAdFreeSubscription;
    public boolean hasOneTimePurchase;
    public boolean refreshPosted;
    public boolean needsRefresh;
    public Boolean autoRenewing;
    /** Set once the purchase dialog has launched a billing flow; its session then takes the purchase updates. */
    public boolean purchaseFlowStarted;
    public final ListenerRegistry listeners =
            new ListenerRegistry((byte) 4);

    /**
     * The no-argument Handler constructor ties each of these handlers to the looper of the thread
     * that builds this object. The static mainHandler is tied to the thread that loads the class.
     */
    public final Handler refreshHandler = new Handler();
    public final Handler handler = new Handler();

    public final DispatchRunnable refreshRunnable =
            new DispatchRunnable(this, (byte) 17);

    public final ActionEvent lifecycleListener =
            new ActionEvent(this, (byte) 8);

    public int maxRetries;

    /**
     * One background thread is shared by all instances, so submitted tasks run one at a time in
     * submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler();

    /**
     * Prebuilt results with response codes 0, -1 and 6, made once when the class loads.
     */
    public static final BillingResult setupFinishedError;
    public static final BillingResult serviceDisconnectedError;
    public static final BillingResult verificationFailedError;

    static {
        BillingResult.Builder setupBuilder = BillingResult.newBuilder();
        setupBuilder.setResponseCode(0);
        setupBuilder.setDebugMessage("onBillingSetupFinished");
        setupFinishedError = setupBuilder.build();

        BillingResult.Builder disconnectBuilder = BillingResult.newBuilder();
        disconnectBuilder.setResponseCode(-1);
        disconnectBuilder.setDebugMessage("onBillingServiceDisconnected");
        serviceDisconnectedError = disconnectBuilder.build();

        BillingResult.Builder verificationBuilder = BillingResult.newBuilder();
        verificationBuilder.setResponseCode(6);
        verificationBuilder.setDebugMessage("VERIFICATION_FAILED");
        verificationFailedError = verificationBuilder.build();
    }

    public BillingManager(AppContext appContext) {
        this.appContext = appContext;
    }

    /**
     * Always logs an Exception so that a stack trace is kept. The message holds the code and debug
     * message, or the Exception is bare when result is null.
     */
    public static void logError(BillingResult result) {
        if (result != null) {
            String msg = "Error occurred";
            Exception ex = new Exception(result.getResponseCode() + " - " + result.getDebugMessage());
            Logger2.error(msg, ex);
        } else {
            String msg = "Error occurred";
            Exception ex = new Exception();
            Logger2.error(msg, ex);
        }
    }

    /**
     * Removes refreshRunnable only if refreshPosted says it is queued, then clears the flag.
     */
    public final synchronized void cancelPendingRefresh() {
        if (this.refreshPosted) {
            this.refreshHandler.removeCallbacks(this.refreshRunnable);
            this.refreshPosted = false;
        }
    }

    /**
     * True when either the one-time purchase or the ad-free subscription is held; isEntitled and
     * isPurchased test the same two flags.
     */
    public final boolean isPremium() {
        return this.hasOneTimePurchase || this.hasAdFreeSubscription;
    }

    public final boolean isEntitled() {
        return this.hasOneTimePurchase || this.hasAdFreeSubscription;
    }

    /** Ads are removed by either purchase: the one-time unlock or the ad-free subscription. */
    public final boolean isAdFree() {
        return this.hasOneTimePurchase || this.hasAdFreeSubscription;
    }

    public final boolean isPurchased() {
        return this.hasOneTimePurchase || this.hasAdFreeSubscription;
    }

    /**
     * Runs each listener (a Runnable) on the calling thread, the main one. A listener may remove
     * itself while being told, so a copy is walked.
     */
    public final void notifyListeners() {
        ArrayList copy;
        synchronized (this.listeners) {
            copy = new ArrayList<>(this.listeners.listeners);
        }
        for (Object listener : copy) {
            ((Runnable) listener).run();
        }
    }

    public final synchronized void onPurchasesQueried(
            BillingResult result, HashMap products) {
        // Applies on success, and also on failure when purchases still came back. products must
        // not be null: a good result skips the isEmpty check and goes straight to get.
        if ((result != null && result.getResponseCode() == 0) || !products.isEmpty()) {
            Purchase oneTimePurchase = (Purchase) products.get("product.one_time_purchase");
            // A missing product id means that product is not owned, and its token field is cleared
            // to null.
            this.hasOneTimePurchase = oneTimePurchase != null;
            this.oneTimeSku = oneTimePurchase != null ? oneTimePurchase.getPurchaseToken() : null;

            Purchase subscription =
                    (Purchase) products.get("subscription.annually.ad_free");

            this.hasAdFreeSubscription = subscription != null;
            // Null, not false, when no subscription is held.
            this.autoRenewing =
                    subscription != null ? Boolean.valueOf(subscription.isAutoRenewing()) : null;
            this.subscriptionSku = subscription != null ? subscription.getPurchaseToken() : null;

            this.needsRefresh = true;
            // The kind 1 action runs later on handler's looper, not inside this call.
            this.handler.post(new DeferredAction(this, (byte) 1));
        }
    }

    public final synchronized void onSetupFinished(
            BillingClient client, BillingResult result) {
        // Code 0 marks billing ready and records in isAcknowledged whether subscriptions are
        // supported. Code 3 means billing is unavailable. Other codes change nothing.
        int code = result.getResponseCode();
        if (code == 0) {
            this.billingReady = true;
            this.isAcknowledged = client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == 0;
        } else if (code == 3) {
            // With billing unavailable, all ownership flags and tokens are reset and a kind 0
            // action reports the change.
            this.billingReady = false;
            this.isAcknowledged = false;
            this.hasOneTimePurchase = false;
            this.hasAdFreeSubscription = false;
            this.autoRenewing = null;
            this.oneTimeSku = null;
            this.subscriptionSku = null;
            this.needsRefresh = true;
            this.handler.post(new DeferredAction(this, (byte) 0));
        }
    }
}
