/*
 * Gives each thread its own ReferenceTaskQueue, creating a ThreadTaskQueue bound to the calling
 * thread on first use and returning the same queue after that.
 */
package unnamed;

public abstract class ThreadLocalRegistry {
    public static final ThreadLocal<ReferenceTaskQueue> instances = new ThreadLocal<>();

    public static ReferenceTaskQueue current() {
        ReferenceTaskQueue taskQueue = instances.get();
        if (taskQueue == null) {
            taskQueue = new ThreadTaskQueue(Thread.currentThread());
            instances.set(taskQueue);
        }
        return taskQueue;
    }
}
