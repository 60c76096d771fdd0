// Stand-in for okhttp's internal Task (its queue is internal) as DispatchRunnable's copy of TaskRunner's runnable reads it.
package unnamed;

public class QueuedTask {
    public TaskGroup queue;
}
