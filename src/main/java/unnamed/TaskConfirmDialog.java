package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The confirmation dialog of a background task that waits for the user (moved out of
 * BatchImportTrailSelectionDialog, where it stood as a nested class). Left out of the build: see README.
 */
public class TaskConfirmDialog extends BaseDialogFragment {
    @Override
    public final void onConfirm() {
        // Stored in the arguments so that onDetach() can read the choice after the dialog is gone.
        getArguments().putBoolean("isConfirmed", true);
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        if (!isRemoving()) {
            return;
        }

        // Look up the pending task this dialog was shown for.
        TaskRegistry registry = appContext.taskRegistry;
        int taskId = getArguments().getInt("taskId");
        Object obj;
        synchronized (registry) {
            obj = registry.tasks.get(taskId);
        }
        ConfirmationTask task = (ConfirmationTask) obj;
        // No registry entry means there is nothing to run or release.
        if (task == null) {
            return;
        }
        boolean isConfirmed = getArguments().getBoolean("isConfirmed");
        BaseDialogFragment2 thisFragment = task.owner;
        if (isConfirmed) {
            ((AtomicBoolean) task.confirmed).set(true);
            task.job.result = task.buildResult(task.primaryInput, task.secondaryInput);
            thisFragment.appContext.jobQueue.enqueue(task.job);
        }
        // The entry is removed whether or not the user confirmed, and only then is the lock
        // released.
        TaskRegistry ownerRegistry = thisFragment.appContext.taskRegistry;
        int ownerTaskId = task.taskId;
        synchronized (ownerRegistry) {
            ownerRegistry.tasks.remove(Integer.valueOf(ownerTaskId));
        }
        task.lock.unlock();
    }
}
