/*
 * Ties a task listener to a dispatcher with an optional timeout. The constructor schedules a
 * CombinedRunnable after n milliseconds. cancel acts only on its first call: it stops that timer
 * and tells the dispatcher to finish the listener with false.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScheduledCancellation {
    public final TaskDispatcher dispatcher;
    public final TaskListener listener;
    public volatile ScheduledFuture timeoutFuture;
    public final AtomicBoolean cancelled;

    public ScheduledCancellation(final TaskDispatcher dispatcher, final ScheduledExecutorService scheduledExecutorService, final long n, final TaskListener listener) {
        this.cancelled = new AtomicBoolean(false);
        this.listener = listener;
        this.dispatcher = dispatcher;
        // A zero or negative delay schedules nothing and leaves timeoutFuture null.
        if (n > 0L) {
            this.timeoutFuture = scheduledExecutorService.schedule(new CombinedRunnable(this, dispatcher, listener, (byte)19), n, TimeUnit.MILLISECONDS);
        }
    }

    public final void cancel() {
        if (this.cancelled.compareAndSet(false, true)) {
            if (this.timeoutFuture != null) {
                // Passing false lets a timeout task that is already running complete.
                this.timeoutFuture.cancel(false);
            }
            this.dispatcher.finish(this.listener, false);
        }
    }
}
