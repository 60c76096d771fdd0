package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The purchase dialog's manage-subscription button (its binding's backButton, shown while the
 * subscription is held): opens the store's page for managing the ad-free subscription.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    public final PurchaseDialog dialog;

    public PurchaseClickListener(PurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon()
                .appendQueryParameter("sku", "subscription.annually.ad_free")
                .appendQueryParameter("package", view.getContext().getPackageName())
                .build();
        try {
            dialog.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Throwable th) {
            Logger2.e("Exception caught", th);
        }
    }
}
