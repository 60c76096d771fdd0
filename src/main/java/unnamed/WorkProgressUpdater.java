package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkProgressUpdater {

    static {
        WorkManagerLogger.createLogTag("WMFgUpdater");
    }

    public final GestureCallback workSpecDao;

    public final Scheduler scheduler;

    public final Model taskExecutor;

    public WorkProgressUpdater(WorkDatabase workDatabase,
                               Scheduler runExecutor,
                               Model taskExecutor) {
        this.scheduler = runExecutor;
        this.taskExecutor = taskExecutor;
        this.workSpecDao = workDatabase.w();
    }

}
