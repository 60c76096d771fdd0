package unnamed;

import android.view.View;

/**
 * The purchase dialog's subscribe (or renew) button: starts the ad-free subscription's billing flow.
 */
public final class SubscribeListener implements View.OnClickListener {
    public final PurchaseDialog dialog;

    public SubscribeListener(PurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.purchaseTask.launchPurchase("subscription.annually.ad_free");
    }
}
