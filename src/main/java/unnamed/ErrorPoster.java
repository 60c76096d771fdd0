package unnamed;

/**
 * Hands the outcome of a FeatureIndexTask of kind 0 to its callback on the main thread: kind 0
 * the error, kind 1 the features found. A task cancelled in between reports nothing.
 */
public final class ErrorPoster implements Runnable {
    public final FeatureIndexTask task;
    public final byte kind;

    public ErrorPoster(FeatureIndexTask task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (task.cancelled) {
            return;
        }
        SearchCallback callback = (SearchCallback) task.result;
        if (kind == 0) {
            callback.onFailure(task.error);
        } else {
            callback.onSuccess(task.features);
        }
    }
}
