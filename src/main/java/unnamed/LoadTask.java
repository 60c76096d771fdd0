/*
 * Scans every stored trail in the background and collects the set of category ids in use plus
 * whether any trail has none, then on the main thread hands both to the TaskLoader together and
 * tells its observers, passing the new set. For example, trails with categories [a, b], none and
 * [b] give the set {a, b} and hasUncategorized true.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.HashSet;

import mitador.hikingtrailhk.model.Trail;

/** Reads every stored trail's categories for TaskLoader, off the main thread. */
public final class LoadTask extends AsyncTask<Void, Void, Throwable> {
    public final TaskLoader loader;
    public final HashSet<String> categoryIds = new HashSet<>();
    public boolean hasUncategorized;

    public LoadTask(TaskLoader loader) {
        this.loader = loader;
    }

    @Override
    public final Throwable doInBackground(Void... params) {
        try {
            for (Trail trail : loader.app.trailDao.findAllSorted()) {
                // AsyncTask then calls onCancelled instead of onPostExecute, so a partly filled
                // set is never published.
                if (isCancelled()) {
                    return null;
                }
                String[] ids = trail.getCategoryIds();
                // A null and an empty array both count as uncategorized.
                if (ids == null || ids.length == 0) {
                    hasUncategorized = true;
                } else {
                    for (String id : ids) {
                        categoryIds.add(id);
                    }
                }
            }
            return null;
        } catch (Throwable t) {
            return t;
        }
    }

    @Override
    public final void onPostExecute(Throwable t) {
        // Only clears the loader's task when it is still this one, so a newer task started
        // meanwhile stays recorded.
        if (loader.loadTask == this) {
            loader.loadTask = null;
        }
        if (t != null) {
            Logger2.e("Exception caught", t);
            return;
        }
        // Both values are swapped under the loader's lock, so a reader that locks the loader sees
        // a matching pair.
        synchronized (loader) {
            loader.categoryIds = categoryIds;
            loader.hasUncategorized = hasUncategorized;
        }
        ((ObservableValue) loader.changes).notifyObservers(categoryIds);
    }
}
