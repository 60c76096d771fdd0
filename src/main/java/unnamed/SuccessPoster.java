package unnamed;

import java.util.ArrayList;

/**
 * Hands the outcome of a FeatureIndexTask of kind 1 to its callback on the main thread: kind 0
 * the error, kind 1 the features found. A task cancelled in between reports nothing.
 */
public final class SuccessPoster implements Runnable {
    public final FeatureIndexTask task;
    public final byte kind;

    public SuccessPoster(FeatureIndexTask task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (task.cancelled) {
            return;
        }
        SearchCallback callback = (SearchCallback) task.language;
        if (kind == 0) {
            callback.onFailure(task.error);
        } else {
            callback.onSuccess((ArrayList) task.result);
        }
    }
}
