/*
 * Holds one shared lock object and three raw-typed concurrent maps for listeners, sessions and
 * observers.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ThreadSafeCaches {
    public final Object lock = new Object();

    public final ConcurrentHashMap listeners = new ConcurrentHashMap();
    public final ConcurrentHashMap sessions = new ConcurrentHashMap();
    public final ConcurrentHashMap observers = new ConcurrentHashMap();
}
