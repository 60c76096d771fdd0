package unnamed;

import java.util.HashMap;

/**
 * One read-write lock per file path, so a file is not deleted or rewritten while it is read.
 */
public final class LockRegistry {
    public final HashMap locks = new HashMap();

    private synchronized TrailLock get(String path) {
        TrailLock trailLock = (TrailLock) locks.get(path);
        if (trailLock == null) {
            trailLock = new TrailLock();
            locks.put(path, trailLock);
        }
        return trailLock;
    }

    /**
     * Waits until nobody else holds the path, then holds it alone.
     */
    public final void lock(String path) {
        get(path).lock.writeLock().lock();
    }

    public final void unlock(String path) {
        get(path).lock.writeLock().unlock();
    }
}
