// Stand-in for okhttp's internal TaskRunner as DispatchRunnable's copy of its runnable uses it (runTask and the task fields are internal): plain.
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class TaskScheduler {
    public static final Logger logger = Logger.getLogger(TaskScheduler.class.getName());
    public Backend backend;

    public QueuedTask nextTask() {
        return null;
    }

    public void runTask(QueuedTask task) {}

    public static class Backend {
        public Executor executor;
    }
}
