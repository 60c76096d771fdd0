package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wraps the default thread factory and names each thread with a prefix chosen by kind, followed by
 * a counter that starts at 1 for each factory: "gads-1", "gads-2" for kind 0, and
 * "PlayBillingLibrary-1" and so on for kind 1.
 */
public final class NamedThreadFactory implements ThreadFactory
{
	public final byte kind;
	public final ThreadFactory delegate;
	public final AtomicInteger counter;

	public NamedThreadFactory() {
		kind = 0;
		delegate = Executors.defaultThreadFactory();
		counter = new AtomicInteger(1);
	}

	@Override public Thread newThread(Runnable runnable) {
		switch (kind) {
			case 0: {
				final Thread thread = delegate.newThread(runnable);
				thread.setName("gads-" + counter.getAndIncrement());
				return thread;
			}
			default: {
				final Thread thread = delegate.newThread(runnable);
				thread.setName("PlayBillingLibrary-" + counter.getAndIncrement());
				return thread;
			}
		}
	}

	/**
	 * 用于创建Play结算线程.
	 */
	public NamedThreadFactory(com.android.billingclient.api.BillingClient outer) {
		// The BillingClient argument only selects kind 1; it is not stored.
		kind = 1;
		delegate = Executors.defaultThreadFactory();
		counter = new AtomicInteger(1);
	}
}
