/*
 * ListenableResult backed by a SettableResultFuture, with value, exception, listener, wait and
 * cancel calls all going to that future. A completion attempt the future refuses is not thrown to
 * the caller. It is reported to the AdRuntime error reporter as a multiple-values error.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class SettableFutureWrapper implements ListenableResult {
    public final SettableResultFuture future;

    public SettableFutureWrapper() {
        this.future = new SettableResultFuture();
    }

    public final boolean setValue(Object value) {
        boolean set = this.future.set(value);
        // A false result means the future did not accept the value; the attempt is reported, and
        // the false is still returned to the caller.
        if (!set) {
            AdRuntime.instance.errorReporter.report("SettableFuture", new IllegalStateException("Provided SettableFuture with multiple values."));
        }
        return set;
    }

    public final void setException(Throwable th) {
        if (!this.future.setException(th)) {
            AdRuntime.instance.errorReporter.report("SettableFuture", new IllegalStateException("Provided SettableFuture with multiple values."));
        }
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.future.addListener(runnable, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.future.get();
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) {
        return this.future.get(timeout, timeUnit);
    }

    @Override
    public final boolean isCancelled() {
        // Reads the stored result directly: only a CancelledResult counts, so a future completed
        // normally or with an exception reports false.
        return this.future.result instanceof CancelledResult;
    }

    @Override
    public final boolean isDone() {
        return this.future.isDone();
    }
}
