/*
 * Holds what a foreground progress update needs: the work spec DAO taken from the database, the
 * foreground processor and the task executor. The static block registers the log tag prefix.
 */
package unnamed;

import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class WorkProgressUpdater {

    static {
        Logger.tagWithPrefix("WMFgUpdater");
    }

    public final WorkSpecDao workSpecDao;

    public final ForegroundProcessor scheduler;

    public final TaskExecutor taskExecutor;

    public WorkProgressUpdater(WorkDatabase workDatabase,
                               ForegroundProcessor runExecutor,
                               TaskExecutor taskExecutor) {
        this.scheduler = runExecutor;
        this.taskExecutor = taskExecutor;
        this.workSpecDao = workDatabase.workSpecDao();
    }

}
