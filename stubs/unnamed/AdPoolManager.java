// Stand-in for the Google Mobile Ads preloaded-ad pool (not served), as ResponseHandler and AdsExhaustedNotifier use it: plain, only the members they use.
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

/**
 * Holds the pool's fields, but its methods are empty or return null; only getLoadedCount does
 * work, reading the items queue's size while synchronized on that queue.
 */
public class AdPoolManager {
    public Object callback;
    public Object clock;
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public final Queue items = new ArrayDeque();
    public final AtomicBoolean listening = new AtomicBoolean();
    public final AtomicBoolean loading = new AtomicBoolean();
    public Scheduler scheduler;
    public Tracker tracker;
    public BinderProxyBase primaryCallback;
    public BinderProxyBase secondaryCallback;
    public Supplier statusSupplier;
    public String adUnitId;
    public EventLogger eventLogger;
    public SessionInfo sessionInfo;

    public PoolConfig configFor(Object ad) { return null; }
    public void finishLoad(boolean failed) {}
    public void refresh() {}
    public void loadNext() {}
    public void cleanup() {}
    public int getLoadedCount() { synchronized (items) { return items.size(); } }
    public String getRequestId() { return null; }

    public interface Scheduler {
        void schedule(Runnable task, long delayMillis);
    }

    public interface Tracker {
        void check();
    }

    public interface EventLogger {
        void logEvent(String type, String id, long time, int loaded, int failed, Object error, SessionInfo session, String requestId);
    }
}
