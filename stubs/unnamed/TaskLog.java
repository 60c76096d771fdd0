// Stand-in for okhttp's internal TaskLogger helpers (log, formatDuration) that DispatchRunnable's TaskRunner copy calls.
package unnamed;

import java.util.logging.Level;

public final class TaskLog {
    public static void log(QueuedTask task, TaskGroup queue, String message) {
        TaskScheduler.logger.log(Level.FINE, queue + " " + message);
    }

    public static String formatDuration(long nanos) {
        return (nanos / 1_000_000L) + " ms";
    }
}
