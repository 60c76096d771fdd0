/*
 * Pairs a task listener with the wall-clock time, in milliseconds, at which the item was created.
 */
package unnamed;

public final class TimestampedItem {
    public final long createdAt;
    public final TaskListener listener;

    public TimestampedItem(TaskFactory factory, TaskListener tTask) {
        this.createdAt = System.currentTimeMillis();
        this.listener = tTask;
    }
}
