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
        CreativeType type;
        switch (kind) {
            case 0:
                type = manager.creativeType;
                manager.listener.handle(type);
                return;

            default:
                type = manager.creativeType;
                manager.listener.handle(type);
                return;
        }
    }
}
