package unnamed;

import android.view.View;

/**
 * The purchase dialog's one-time purchase button (its binding's shareButton): starts the billing
 * flow of the one-time unlock.
 */
public final class RestoreClickListener implements View.OnClickListener {
    public final PurchaseDialog dialog;

    public RestoreClickListener(PurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.purchaseTask.launchPurchase("product.one_time_purchase");
    }
}
