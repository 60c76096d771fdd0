/*
 * When config.e is set, u0 takes one of two paths depending on whether manager.k() returns null.
 * With null, and with manager.m non-null and FlagKeys.v6 on, it combines futures m and n and runs
 * an sm3 callback on the scheduler. With a value, it hands a zz2 to the executor. Fields m and n
 * are read under the manager's monitor.
 */
package unnamed;

import java.util.concurrent.Executor;

@SuppressWarnings("UnstableApiUsage")
public final class AdLoadTask implements u73
{
	public final wb3 adManager;
	public final xb3 config;
	public final Executor executor;
	public final fx2 scheduler;

	public AdLoadTask(wb3 adManager, xb3 config, Executor executor, fx2 scheduler) {
		this.adManager = adManager;
		this.config = config;
		this.executor = executor;
		this.scheduler = scheduler;
	}

	@Override public void u0() {
		final wb3 manager = adManager;
		if (config.e) {
			final hk3 activity = manager.k();
			if (activity == null) {
				final ze0 baseSoundFuture;
				synchronized (manager) {
					baseSoundFuture = manager.m;
				}
				if (baseSoundFuture != null && (Boolean)ConfigHolder2.e
						.c.a(FlagKeys.v6)) {
					ze0 baseListFuture;
					// m is read again in a separate locked block and may have changed since the
					// first check, so both futures are null-checked before use.
					synchronized (manager) {
						baseListFuture = manager.m;
					}
					SettableFutureWrapper future;
					synchronized (manager) {
						future = manager.n;
					}
					if (baseListFuture != null && future != null) {
						final ze0[] args = {baseListFuture, future};
						final dd4 pair = new sd4(ka4.o(args), false);
						pair.c(new TaskRunnable(pair, new sm3(this, (byte)23), (byte)0), scheduler);
					}
					return;
				}
			}
			if (activity != null) {
				zz2 paused = manager.j();
				// h() is called even when j() returns a value; its result is used only when j()
				// gives null.
				final zz2 fallback = manager.h();
				if (paused == null) {
					paused = fallback;
				}
				if (paused != null) {
					final a53 worker = new a53(paused, (byte)3);
					executor.execute(worker);
				}
			}
		}
	}
}
