/*
 * Fills usage figures into shared metrics through a method supplied by the reflective base class.
 * When capabilities is set, the method is called statically with its NetworkCapabilities value and
 * both offsets. Its string result is parsed into a map keyed 0, 1 and 2, which become the first,
 * second and third figures, written to the metrics builder while holding the metrics lock.
 */
package unnamed;

import android.net.NetworkCapabilities;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public final class UsageSyncTask extends ReflectiveCallable {
	public final LanguageManager capabilities;
	public final long startOffset;
	public final long endOffset;

	public UsageSyncTask(UsageTarget target, MetricsConfig metrics, int estimatedSize, LanguageManager capabilities, long startOffset, long endOffset) {
		super(target, "doPNhtWFgjK86AYDqjLnkjmRU6pVmlnTYvKAFVlvd1J+haSnVQfplqwhHFumdMPj",
			"JZhG+MCqbcF5vZPXuiPwkxfhXvLZOSaUPhCvw50g47U=", metrics, estimatedSize, 11);
		this.capabilities = capabilities;
		this.startOffset = startOffset;
		this.endOffset = endOffset;
	}

	@Override
	public final void invokeTarget() throws IllegalAccessException, InvocationTargetException {
		if (this.capabilities != null) {
			String value = ((String) this.method.invoke(null, (NetworkCapabilities) this.capabilities.value, this.startOffset, this.endOffset));
			UsageStats stats = new UsageStats();
			HashMap<Integer, Long> map = RendererFactory.parseLongMap(value);
			if (map != null) {
				stats.first = map.get(0);
				stats.second = map.get(1);
				stats.third = map.get(2);
			}
			BaseRequestHandler metrics = this.metrics;
			//noinspection SynchronizeOnNonFinalField
			synchronized (metrics) {
				long first = stats.first;
				metrics.copyOnWrite();
				((MetricsBuilder) metrics.instance).setFirst(first);
				// Second and third are written only when non-negative, so a parsed -1 leaves that
				// field unset; first is written whatever its value.
				if (stats.second >= 0) {
					long second = stats.second;
					metrics.copyOnWrite();
					((MetricsBuilder) metrics.instance).setSecond(second);
				}
				if (stats.third >= 0) {
					long third = stats.third;
					metrics.copyOnWrite();
					((MetricsBuilder) metrics.instance).setThird(third);
				}
			}
		}
	}
}
