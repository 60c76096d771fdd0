package unnamed;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

/**
 * The trail categories in use: loaded in the background once the map screen first opens, and
 * again whenever the stored trails change (trailListener), so the trail list can offer just the
 * categories that some trail has. Observers of changes hear when a load has ended.
 */
public final class TaskLoader {
    public final AppContext app;
    public boolean started;
    public AsyncTask loadTask;
    public final FragmentHolder trailListener = new FragmentHolder(this, (byte) 4);
    public final Object changes = new ObservableValue();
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

    /**
     * The categories as (id, name) pairs in id order. With reload, or before any load has ended,
     * the trails are read now on the calling thread; otherwise the last load's result is given.
     */
    public final synchronized ArrayList<StringPair2> getCategories(boolean reload) throws IOException {
        if (reload || categoryIds == null) {
            LoadTask load = new LoadTask(this);
            Throwable error;
            app.dbTransactions.acquire();
            try {
                error = load.doInBackground();
            } finally {
                app.dbTransactions.release();
            }
            if (error != null) {
                throw new IOException(error);
            }
            categoryIds = load.categoryIds;
            hasUncategorized = load.hasUncategorized;
        }
        ArrayList<StringPair2> categories = new ArrayList<>(categoryIds.size());
        for (String id : new TreeSet<>(categoryIds)) {
            categories.add(new StringPair2(id, id));
        }
        return categories;
    }
}
