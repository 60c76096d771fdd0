package unnamed;

/**
 * Hands an IndexSearchTask's outcome to its listener on the main thread: kind 0 the error, kind
 * 1 the results. A task cancelled in between reports nothing.
 */
public final class CallbackRunner implements Runnable {
    public final IndexSearchTask task;
    public final byte kind;

    public CallbackRunner(IndexSearchTask task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (task.cancelled) {
            return;
        }
        if (kind == 0) {
            task.listener.onFailure(task.error);
        } else {
            task.listener.onSuccess(task.results);
        }
    }
}
