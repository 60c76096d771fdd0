/*
 * Chooses a topics implementation from the ad-services extension version and wraps it. getTopics
 * rejects a null request, then returns a ze0 built from a SuspendBlock that captures this provider
 * and the request.
 */
package unnamed;

import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.os.Build;

/**
 * 用于检索主题的入口点。
 *
 * <p>应用程序应从其 Android 上下文中获取此类的实例。
 */
public final class TopicsProvider
{
	public final ud1 implementation;

	public TopicsProvider(ud1 implementation) {
		this.implementation = implementation;
	}

	public static TopicsProvider create(Context context) {
		ud1 implementation = null;
		// 在 API 30 及以上按扩展版本选择实现：>= 5 或 == 4，其余不支持。
		final int version = Build.VERSION.SDK_INT;
		final l3 extension = l3.a;
		// Below API 30, the extension version counts as 0, so neither branch matches.
		final int extensionVersion = version >= 30 ? extension.a() : 0;
		if (extensionVersion >= 5) {
			final Object object = context.getSystemService(TopicsManager.class);
			final TopicsManager service = (TopicsManager)object;
			implementation = new rd1(service);
		}
		else if ((version >= 30 ? extension.a() : 0) == 4) {
			final Object object = context.getSystemService(TopicsManager.class);
			final TopicsManager service = (TopicsManager)object;
			implementation = new qd1(service);
		}
		// Callers must handle null, which is returned when the extension version is below 4.
		return implementation != null ? new TopicsProvider(implementation) : null;
	}

	/**
	 * 获取给定应用程序的主题，并在获取的主题可以使用后立即完成。
	 *
	 * @param request 请求主题的配置。
	 *
	 * @return 获取到主题后完成的 {@link ze0}。
	 *
	 * @throws NullPointerException 如果{@code request}为null。
	 */
	public ze0 getTopics(i50 request) {
		// getClass() on a null request throws NullPointerException before any work starts.
		request.getClass();
		final op ignored = jr.a;
		return fs1.a(iy2.c(w83.a(hh0.a),
				new SuspendBlock(this, request, null, (byte)5)));
	}
}
