package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * Looks up a method by name and signature through target.d, stores it in method for the subclass's
 * invokeTarget, and runs it. The elapsed time in microseconds, including the lookup, goes to
 * target.k, unless eventId is Integer.MIN_VALUE. Reflection exceptions are swallowed, and the
 * result is always null.
 */
public abstract class ReflectiveCallable implements Callable
{
	public final uc2 target;
	public final String methodName;
	public final String signature;
	public final p92 metrics;
	public Method method;
	public final int eventId;
	public final byte eventKind;

	public ReflectiveCallable(uc2 target, String methodName, String signature, p92 metrics, int eventId, int eventKind) {
		this.target = target;
		this.methodName = methodName;
		this.signature = signature;
		this.metrics = metrics;
		this.eventId = eventId;
		this.eventKind = (byte)eventKind;
	}

	@Override public final Object call() {
		try {
			final long start = System.nanoTime();
			method = target.d(methodName, signature);
			if (method != null) {
				invokeTarget();
				final zb2 recorder = target.k;
				if (recorder != null && eventId != Integer.MIN_VALUE) {
					recorder.a(eventKind, eventId, (System.nanoTime() - start) / 1000L, null, null);
				}
			}
		}
		catch (IllegalAccessException | InvocationTargetException ignored) {
		}
		return null;
	}

	public abstract void invokeTarget() throws IllegalAccessException, InvocationTargetException;
}
