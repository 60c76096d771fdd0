/*
 * Builds a signal asynchronously: the helper task runs on the executor, then its value passes
 * through SignalsStep 1, AsyncStep 16 and SignalsStep 0 in that order. A SignalsException anywhere
 * in the chain is replaced by FallbackValues.DEFAULT, and the result is tracked under 15202 before
 * being returned.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class SignalsCollector implements AsyncSignalSource {
	/**
	 * Wraps a single int in a SignalMessage through its builder.
	 */
	public static SignalMessage buildMessage(int value) {
		SignalMessageBuilder builder = SignalMessage.newBuilder();
		builder.setValue(value);
		return (SignalMessage)builder.build();
	}

	public final Context context;
	public final ValueSupplier helper;
	public final SignalConfig config;
	public final TrackedExecutor store;
	public final ExecutorService executor;
	public final SignalProvider provider;
	public final EventLogger logger;

	public SignalsCollector(Context context, ValueSupplier helper, SignalConfig config, TrackedExecutor store, ExecutorService executor, SignalProvider provider, EventLogger logger) {
		this.context = context;
		this.helper = helper;
		this.config = config;
		this.store = store;
		this.executor = executor;
		this.provider = provider;
		this.logger = logger;
	}

	@Override
	public final AsyncResult collect() {
		final TaskAdapter fut = new TaskAdapter(helper, (byte)8);
		final FluentResult f = FluentResult.from(SearchCallback.submit(fut, executor));
		// The first two steps run inline on whichever thread completes the previous stage; only
		// the last transform is moved back onto the executor.
		final ResultFuture r = SearchCallback.catching(SearchCallback.transform(SearchCallback.transformAsync(SearchCallback.transform(f, new SignalsStep(this, (byte)1), InlineExecutor.INSTANCE), new AsyncStep(this, (byte)16), InlineExecutor.INSTANCE), new SignalsStep(this, (byte)0), executor), SignalsException.class, FallbackValues.DEFAULT, InlineExecutor.INSTANCE);
		this.store.trackResult(15202, r);
		return r;
	}
}
