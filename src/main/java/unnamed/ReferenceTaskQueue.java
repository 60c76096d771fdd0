/*
 * Coroutine dispatcher base that keeps an optional deque of tasks to run on the calling thread and
 * a packed reference count that triggers shutdown once it drops to zero.
 */
package unnamed;

import kotlin.collections.ArrayDeque;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.scheduling.Task;

public abstract class ReferenceTaskQueue extends CoroutineDispatcher {

    public ArrayDeque taskQueue;

    public static final int INITIAL_STATE;

    public long pendingCount;

    public boolean shutdownRequested;

    static {
        INITIAL_STATE = 0;
    }

    public final void decrementRef(boolean partial) {
        // Both kinds of reference share one long. After incrementRef(true) and incrementRef(false)
        // the count is 4294967297; decrementRef(false) leaves 4294967296, so shutdown waits until
        // decrementRef(true) brings it to 0.
        pendingCount -= partial ? 4294967296L : 1L;
        if (pendingCount <= 0L && shutdownRequested) {
            shutdown();
        }
    }

    /**
     * Adds 1 to the count, or 1 << 32 if {@code partial} is set. A non-partial increment lets
     * {@link #decrementRef(boolean)} shut down once the count drops to zero.
     */
    public final void incrementRef(boolean partial) {
        pendingCount += partial? 4294967296L: 1L;
        if (!partial) {
            shutdownRequested = true;
        }

    }

    public abstract void shutdown();

    public final boolean runNextTask() {
        ArrayDeque queue = taskQueue;
        if (queue != null) {
            // Tasks run in FIFO order; false means there is no queue or it is empty.
            Task task = (Task) (queue.isEmpty() ? null : queue.removeFirst());

            if (task != null) {
                task.run();
                return true;
            }
        }

        return false;
    }

    public abstract long now();
}
