/*
 * Makes a scheduled thread pool AutoCloseable so it can be used in try-with-resources. close shuts
 * the pool down and blocks until it has terminated.
 */
package unnamed;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class ClosableScheduledExecutor extends ScheduledThreadPoolExecutor implements AutoCloseable {
    public ClosableScheduledExecutor(final int n, final ThreadFactory threadFactory) {
        super(n, threadFactory);
    }

    @Override
    public final void close() {
        if ((Object) this != ForkJoinPool.commonPool()) {
            boolean terminated = isTerminated();
            if (!terminated) {
                shutdown();
                boolean interrupted = false;
                // Wait until terminated; on the first interrupt, stop running tasks
                while (!terminated) {
                    try {
                        // Waiting in one-day steps keeps the loop going until termination, so
                        // close returns only once the pool has stopped.
                        terminated = awaitTermination(1L, TimeUnit.DAYS);
                    }
                    catch (InterruptedException ex) {
                        if (!interrupted) {
                            shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    // The interrupt was swallowed inside the loop, so the thread's interrupt
                    // status is set again for the caller to see.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
