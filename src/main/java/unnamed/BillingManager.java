package unnamed;

import android.os.Handler;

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
    public final ListenerRegistry listeners =
            new ListenerRegistry((byte) 4);

    public final Handler refreshHandler = new Handler();
    public final Handler postHandler = new Handler();

    public final DispatchRunnable refreshRunnable =
            new DispatchRunnable(this, (byte) 17);

    public final ActionEvent actionEvent =
            new ActionEvent(this, (byte) 8);

    public int maxRetries;
    public final Log2 log =
            new Log2((byte) 29);

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler();

    public static final de setupFinishedError;
    public static final de serviceDisconnectedError;
    public static final de verificationFailedError;

    static {
        ce setupBuilder = de.a();
        setupBuilder.a = 0;
        setupBuilder.c = "onBillingSetupFinished";
        setupFinishedError = setupBuilder.a();

        ce disconnectBuilder = de.a();
        disconnectBuilder.a = -1;
        disconnectBuilder.c = "onBillingServiceDisconnected";
        serviceDisconnectedError = disconnectBuilder.a();

        ce verificationBuilder = de.a();
        verificationBuilder.a = 6;
        verificationBuilder.c = "VERIFICATION_FAILED";
        verificationFailedError = verificationBuilder.a();
    }

    public BillingManager(AppContext appContext) {
        this.appContext = appContext;
    }

    public static void logError(de result) {
        if (result != null) {
            String msg = "Error occurred";
            Exception ex = new Exception(result.a + " - " + result.c);
            Logger2.error(msg, ex);
        } else {
            String msg = "Error occurred";
            Exception ex = new Exception();
            Logger2.error(msg, ex);
        }
    }

    public final synchronized void cancelPendingRefresh() {
        if (this.refreshPosted) {
            this.refreshHandler.removeCallbacks(this.refreshRunnable);
            this.refreshPosted = false;
        }
    }

    public final boolean isPremium() {
        return this.hasOneTimePurchase || this.hasAdFreeSubscription;
    }

    public final boolean isEntitled() {
        return this.hasOneTimePurchase || this.hasAdFreeSubscription;
    }

    public final synchronized void onPurchasesQueried(
            de result, HashMap products) {
        if ((result != null && result.a == 0) || !products.isEmpty()) {
            KeyedTarget oneTimePurchase = (KeyedTarget) products.get("product.one_time_purchase");
            this.hasOneTimePurchase = oneTimePurchase != null;
            this.oneTimeSku = oneTimePurchase != null ? oneTimePurchase.getSku() : null;

            KeyedTarget subscription =
                    (KeyedTarget) products.get("subscription.annually.ad_free");

            this.hasAdFreeSubscription = subscription != null;
            this.autoRenewing =
                    subscription != null ? Boolean.valueOf(subscription.json.optBoolean("autoRenewing")) : null;
            this.subscriptionSku = subscription != null ? subscription.getSku() : null;

            this.needsRefresh = true;
            this.postHandler.post(new DeferredAction(this, (byte) 1));
        }
    }

    public final synchronized void onPurchaseResult(
            yd client, de result) {
        int code = result.a;
        if (code == 0) {
            this.billingReady = true;
            this.isAcknowledged = client.b().a == 0;
        } else if (code == 3) {
            this.billingReady = false;
            this.isAcknowledged = false;
            this.hasOneTimePurchase = false;
            this.hasAdFreeSubscription = false;
            this.autoRenewing = null;
            this.oneTimeSku = null;
            this.subscriptionSku = null;
            this.needsRefresh = true;
            this.postHandler.post(new DeferredAction(this, (byte) 0));
        }
    }
}
