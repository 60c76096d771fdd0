package unnamed;

public final class DeferredAction implements Runnable {
    public final byte kind;
    public final BillingManager manager;

    public DeferredAction(BillingManager manager, byte kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        BillingManager manager = this.manager;
        // Kind 0 follows a loss of billing, kind 1 a purchase query: either way the billing
        // listeners are told on the main thread.
        switch (kind) {
            case 0:
                manager.notifyListeners();
                return;

            default:
                manager.notifyListeners();
                return;
        }
    }
}
