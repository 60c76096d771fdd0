package unnamed;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The lock of one file path, and how many callers wait for it besides the first (TaggedHolder's
 * read-write lock table).
 */
public final class TrailLock {
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public int count;
}
