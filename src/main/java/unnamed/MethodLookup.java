/*
 * Describes a method to look up by class name, method name and parameter types, and submits a
 * SwitchingRunnable for this lookup to the host's executor on construction.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

public final class MethodLookup {
    /**
     * Being volatile, a Method written on the executor thread becomes visible to other threads
     * without locking.
     */
    public volatile Method cachedMethod = null;
    public final LookupHost host;
    public final String className;
    public final String methodName;
    public final Class<?>[] parameterTypes;
    /**
     * With a count of one, a single countDown releases every thread waiting on the latch.
     */
    public final CountDownLatch latch = new CountDownLatch(1);

    public MethodLookup(LookupHost host, String className, String methodName, Class<?>... parameterTypes) {
        this.host = host;
        this.className = className;
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
        // The task is submitted last, after every final field has been set.
        host.executor.submit(new SwitchingRunnable(this, (byte) 10));
    }
}
