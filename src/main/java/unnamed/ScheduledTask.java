/*
 * Holds an action, its delay in milliseconds and the scheduler that owns it. future starts as null
 * and is the only field that can change.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledTask {
    public final TaskScheduler owner;
    public final Runnable action;
    public final long delayMillis;
    public ScheduledFuture future;

    public ScheduledTask(TaskScheduler owner, Runnable action, long delayMillis) {
        this.owner = owner;
        this.action = action;
        this.delayMillis = delayMillis;
    }
}
