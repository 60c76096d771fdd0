package unnamed;

import android.view.View;

/**
 * The purchase dialog's retry button: ends the task's billing connection, if any is left, and
 * starts a new session, which loads the purchases and the product details again.
 */
public final class RetryListener implements View.OnClickListener {
    public final PurchaseDialog dialog;

    public RetryListener(PurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PurchaseDialog.PurchaseTask task = dialog.purchaseTask;
        BillingSession old = task.billingClient;
        if (old != null && old.client != null) {
            old.client.endConnection();
            old.client = null;
        }
        task.setState(PurchaseDialog.PurchaseTask.RUNNING_PRODUCT_DETAILS);
        BillingSession session = new BillingSession(task.appModel.billingManager);
        task.billingClient = session;
        session.start(task);
    }
}
