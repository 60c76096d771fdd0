/*
 * Keeps its state in a FutureListener delegate and holds its resolver only weakly, so this future
 * does not keep the resolver reachable. Each Future call goes to the delegate. Once the delegate
 * accepts a cancel, cancel also clears the resolver's tag and future and sets its completer to
 * null.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakOwnerFuture implements CallbackFuture {
	public final WeakReference ownerRef;
	public final FutureListener delegate = new FutureListener(this);

	@Override
	public final void addListener(Runnable listener, Executor executor) {
		this.delegate.addListener(listener, executor);
	}

	@Override
	public final boolean cancel(boolean mayInterruptIfRunning) {
		// The owner is read before cancelling; if it has been collected, the cancel still succeeds
		// but nothing is cleared.
		FutureResolver owner = (FutureResolver) this.ownerRef.get();
		boolean success = this.delegate.cancel(mayInterruptIfRunning);
		if (success) {
			if (owner != null) {
				owner.tag = null;
				owner.future = null;
				owner.completer.set(null);
			}
		}
		return success;
	}

	@Override
	public final Object get() throws InterruptedException {
		return this.delegate.get();
	}

	@Override
	public final boolean isCancelled() {
		// Cancelled means the delegate's stored value is a Cancellation object.
		Object value = this.delegate.value;
		return value instanceof Cancellation;
	}

	@Override
	public final boolean isDone() {
		return this.delegate.isDone();
	}

	@Override
	public final String toString() {
		return this.delegate.toString();
	}

	@Override
	public final Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
		return this.delegate.get(timeout, unit);
	}

	public WeakOwnerFuture(FutureResolver futureResolver) {
		this.ownerRef = new WeakReference(futureResolver);
	}
}
