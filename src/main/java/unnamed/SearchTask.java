package unnamed;

/**
 * The handle of a search running on its own thread; cancel stops it before it reports.
 */
public final class SearchTask {
    public final Cancelable task;

    public SearchTask(Cancelable task) {
        this.task = task;
    }

    public final void cancel() {
        task.cancel();
    }
}
