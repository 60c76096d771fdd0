package unnamed;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The lock of one file path.
 */
public final class TrailLock {
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
}
