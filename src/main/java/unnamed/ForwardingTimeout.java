/*
 * A Timeout that forwards every deadline and timeout call to the delegate field and returns
 * whatever the delegate returns.
 */
package unnamed;

import java.io.InterruptedIOException;

public final class ForwardingTimeout extends Timeout {
	/**
	 * Must be set before any call, since each method dereferences it; replacing it redirects all
	 * later calls.
	 */
	public Timeout delegate;

	@Override public final Timeout clearDeadline() { return delegate.clearDeadline(); }

	@Override public final Timeout clearTimeout() { return delegate.clearTimeout(); }

	@Override public final long deadlineNanoTime() { return delegate.deadlineNanoTime(); }

	@Override public final Timeout deadlineNanoTime(long deadlineNanoTime) {
		return delegate.deadlineNanoTime(deadlineNanoTime);
	}

	@Override public final boolean hasDeadline() { return delegate.hasDeadline(); }

	@Override public final void throwIfReached() throws InterruptedIOException {
		delegate.throwIfReached();
	}

	@Override public final Timeout timeout(long timeout) {
		return delegate.timeout(timeout);
	}
}
