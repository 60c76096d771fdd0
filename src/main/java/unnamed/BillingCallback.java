package unnamed;

/**
 * A billing listener (BillingManager.listeners) of the purchase dialog (kind 5): when the purchase
 * state changes, the dialog is drawn again.
 */
public final class BillingCallback implements Runnable {
    public final PurchaseDialog dialog;
    public final byte kind;

    public BillingCallback(PurchaseDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (dialog.binding != null && dialog.purchaseTask != null) {
            dialog.updateUi();
        }
    }
}
