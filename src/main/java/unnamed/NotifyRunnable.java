package unnamed;

import com.android.billingclient.api.BillingResult;

/**
 * Tells a billing session's listener, on the thread that runs it, the result of the session's
 * purchase query (kind 0 from the subscription step, kind 1 after a verification).
 */
public final class NotifyRunnable implements Runnable {
    public final Listener8 listener;
    public final BillingResult result;
    public final byte kind;

    public NotifyRunnable(Listener8 listener, BillingResult result, byte kind) {
        this.listener = listener;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        listener.attach(result);
    }
}
