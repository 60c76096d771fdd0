package unnamed;

/**
 * Work a background thread hands to the main thread; kind picks the work. Kind 5: the trail
 * editor's save worker (WorkerTask kind 1) has written a trail, so the trail layers are rebuilt
 * from the saved data.
 */
public final class PostedTask implements Runnable {
    public final Object owner;
    public final Object value;
    public final byte kind;

    public PostedTask(Object owner, Object value, byte kind, boolean unused) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 5) {
            EditTrailController controller = (EditTrailController) ((WorkerTask) owner).owner;
            controller.activity.trailRepository.refreshTrailsAsync();
        }
    }
}
