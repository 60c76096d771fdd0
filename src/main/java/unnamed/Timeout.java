/*
 * Holds the timing limits for blocking operations. timeoutNanos is a per-operation duration, where
 * 0 means none. deadlineNanoTime is an absolute System.nanoTime value that counts only while
 * hasDeadline is true. The setters return this so calls can be chained.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public abstract class Timeout {
	public static final NoTimeout NONE = new NoTimeout();
	public boolean hasDeadline;
	public long deadlineNanoTime;
	public long timeoutNanos;

	public Timeout clearDeadline() {
		this.hasDeadline = false;
		return this;
	}

	public Timeout clearTimeout() {
		this.timeoutNanos = 0L;
		return this;
	}

	public long deadlineNanoTime() {
		if (this.hasDeadline) {
			return this.deadlineNanoTime;
		}
		// Asking for a deadline when none is set is reported as an illegal state.
		Log2.illegalState("No deadline");
		return 0L;
	}

	public Timeout deadlineNanoTime(long deadlineNanoTime) {
		this.hasDeadline = true;
		this.deadlineNanoTime = deadlineNanoTime;
		return this;
	}

	public boolean hasDeadline() {
		return this.hasDeadline;
	}

	public void throwIfReached() throws InterruptedIOException {
		Thread currentThread = Thread.currentThread();
		if (currentThread.isInterrupted()) {
			throw new InterruptedIOException("interrupted");
		}
		// The difference is compared with zero, rather than the two times directly, so the check
		// stays correct when nanoTime values wrap.
		if (this.hasDeadline && this.deadlineNanoTime - System.nanoTime() <= 0) {
			throw new InterruptedIOException("deadline reached");
		}
	}

	public Timeout timeout(long timeout) {
		TimeUnit unit = TimeUnit.MILLISECONDS;
		unit.getClass();
		// The argument is in milliseconds, so 1500 is stored as 1_500_000_000 ns; a negative value
		// is rejected.
		if (timeout >= 0) {
			this.timeoutNanos = unit.toNanos(timeout);
			return this;
		}
		Log2.illegalArgumentValue(timeout, "timeout < 0: ");
		return null;
	}
}
