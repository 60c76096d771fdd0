package unnamed;

import java.io.InterruptedIOException;

/**
 * Every call goes to delegate, which must be assigned before first use. Returned timeouts are the
 * delegate's, not this wrapper.
 */
public final class ForwardingTimeout extends Timeout {
	public Timeout delegate;

	@Override public final Timeout a() { return delegate.a(); }

	@Override public final Timeout b() { return delegate.b(); }

	@Override public final long c() { return delegate.c(); }

	@Override public final Timeout deadlineNanoTime(long deadlineNanoTime) {
		return delegate.deadlineNanoTime(deadlineNanoTime);
	}

	@Override public final boolean hasDeadline() { return delegate.hasDeadline(); }

	@Override public final void throwIfReached() throws InterruptedIOException {
		delegate.throwIfReached();
	}

	@Override public final Timeout g(long timeout) {
		return delegate.g(timeout);
	}
}
