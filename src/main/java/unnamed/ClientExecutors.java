/*
 * Two shared executors. The first is a pool with two core threads, no practical cap and a
 * ten-second idle timeout, whose SynchronousQueue sends each task to a free or new thread. The
 * second is one thread running tasks in submission order.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ClientExecutors {
    public static final ThreadPoolExecutor defaultExecutor;
    public static final ExecutorService singleExecutor;

    static {
        defaultExecutor = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 10L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), runnable -> new Thread(runnable, "ClientDefault"));
        singleExecutor = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "ClientSingle"));
    }
}
