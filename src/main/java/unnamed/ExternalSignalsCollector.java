/*
 * Starts one background signal task and exposes its result to every collect call under the key
 * "gs". Until start succeeds with settings enabled, "gs" maps to ImmediateResult.EMPTY.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ExternalSignalsCollector implements SignalTask, SignalContributor {
	public final Context context;
	public final TrackedExecutor store;
	public final SignalSink sink;
	public final SignalSettings settings;
	public final SessionTracker sessionTracker;
	public final AtomicBoolean started;
	public AsyncResult result;

	public ExternalSignalsCollector(Context context, TrackedExecutor store, SignalSink sink, SignalSettings settings, SessionTracker sessionTracker) {
		this.started = new AtomicBoolean(false);
		this.result = ImmediateResult.EMPTY;
		this.context = context;
		this.store = store;
		this.sink = sink;
		this.settings = settings;
		this.sessionTracker = sessionTracker;
	}

	@Override
	public final AsyncResult start() {
		// getAndSet lets only the first call proceed; later calls return at once without
		// rescheduling.
		if (this.started.getAndSet(true)) {
			return ImmediateResult.EMPTY;
		}
		if (!settings.isEnabled()) {
			return ImmediateResult.EMPTY;
		}
		SettableResult future = new SettableResult();
		// Stored before scheduling, so collect calls made while the task runs already see the
		// pending result.
		this.result = future;
		store.runTask(53, new DeferredRunnable(this, future, (byte)28));
		// The caller always gets an empty result; the real one is reached only through the collect
		// methods.
		return ImmediateResult.EMPTY;
	}

	@Override
	public final void collectView(HashMap signals, Context ctxt, View adView) {
		signals.put("gs", this.result);
	}

	@Override
	public final void collectInfo(HashMap signals) {
		signals.put("gs", this.result);
	}

	@Override
	public final void collectSettings(HashMap signals) {
		signals.put("gs", this.result);
	}
}
