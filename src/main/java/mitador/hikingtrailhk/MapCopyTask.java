/*
 * Copies three asset files to external storage on a background thread, then chains into
 * DatabaseUpgradeTask on the main thread, or shows an error dialog if the copy threw. The task
 * passes itself to GeoUtils.copyAssetsToExternal, and onCopyProgress turns a report into a
 * publishProgress call. The first progress update adds a notice to app.progressManager, and
 * onPostExecute removes it on both outcomes. The held fragment supplies the app context and the
 * host activity.
 */
package mitador.hikingtrailhk;

import android.os.AsyncTask;

import unnamed.ActivityNavigator;
import unnamed.GeoUtils;
import unnamed.Logger2;

/**
 * Copies the map files to storage, then starts the next startup task.
 */
public final class MapCopyTask extends AsyncTask<Void, Void, Throwable> {
    public final SplashScreenActivity.SplashTaskFragment fragment;
    /**
     * Null until the first progress update. Set and cleared only in the main-thread callbacks.
     */
    public ActivityNavigator progressNotice;

    public MapCopyTask(SplashScreenActivity.SplashTaskFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Publishes only when count is 0. Any nonzero count does nothing here.
     */
    public final void onCopyProgress(int copied, int count) {
        if (count == 0) {
            publishProgress();
        }
    }

    @Override
    public final Throwable doInBackground(Void... params) {
        try {
            // The three paths are copied in a single call. A failure part way through ends the
            // whole task.
            GeoUtils.copyAssetsToExternal(fragment.app.application, this,
                    "maps/hk.way",
                    "maps/hk.ele",
                    "indexes/map/v1.db");
            return null;
        } catch (Throwable ex) {
            // The exception is returned rather than thrown, so onPostExecute can report it on the
            // main thread.
            return ex;
        }
    }

    @Override
    public final void onPostExecute(Throwable ex) {
        // On failure DatabaseUpgradeTask is not started. The dialog is shown only when
        // the fragment has an activity.
        if (ex != null) {
            Logger2.e("Exception caught", ex);
            if (fragment.getHostActivity() != null) {
                GeoUtils.showAlertDialog(fragment.getHostActivity(), R.string.error, R.string.external_storage_error, true);
            }
        } else {
            new DatabaseUpgradeTask(fragment).execute();
        }
        // Runs after both branches, so the notice never outlives the task.
        if (progressNotice != null) {
            fragment.app.progressManager.removeInfoView(progressNotice);
            progressNotice = null;
        }
    }

    @Override
    public final void onProgressUpdate(Void... params) {
        // The null check ensures that repeated updates add only one notice.
        if (progressNotice == null) {
            progressNotice = new ActivityNavigator(fragment.app.context.getString(R.string.copying_map_to_sd_card));
            fragment.app.progressManager.addInfoView(progressNotice);
        }
    }
}
