package unnamed;

import android.os.AsyncTask;

import java.util.Set;

/**
 * The trail categories in use: loaded in the background once the map screen first opens, and
 * again whenever the stored trails change (trailListener), so the trail list can offer just the
 * categories that some trail has.
 */
public final class TaskLoader {
    public final AppContext app;
    public boolean started;
    public AsyncTask loadTask;
    public final FragmentHolder trailListener = new FragmentHolder(this, (byte) 4);
    /** The category ids that at least one trail has; null until the first load ends. */
    public Set<String> categoryIds;
    /** Whether some trail has no category. */
    public boolean hasUncategorized;

    public TaskLoader(AppContext app) {
        this.app = app;
    }

    /** Starts a new load; a load still running is cancelled, so only the latest result lands. */
    public final void reload() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadTask(this).execute(new Void[0]);
    }
}
