/*
 * Runs findAllSorted off the UI thread. Back on the UI thread it wraps each trail as a
 * SelectableItem in the fragment's list, clears the fragment's task reference and refreshes the
 * owner.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;

import mitador.hikingtrailhk.MyApplication;
import mitador.hikingtrailhk.model.Trail;

/**
 * Loads every trail into the batch export list, none of them chosen, then shows the list.
 */
public final class TrailListTask extends AsyncTask<Void, Void, ArrayList<Trail>> {
    public final BatchExportDialogFragment.ExportTaskFragment taskFragment;

    public TrailListTask(BatchExportDialogFragment.ExportTaskFragment taskFragment) {
        this.taskFragment = taskFragment;
    }

    @Override
    protected final ArrayList<Trail> doInBackground(Void... params) {
        return MyApplication.appContext.trailDao.findAllSorted();
    }

    @Override
    protected final void onPostExecute(ArrayList<Trail> trails) {
        for (Trail trail : trails) {
            taskFragment.items.add(new SelectableItem(trail, true));
        }
        taskFragment.exportTask = null;
        // Without an owner the list is still filled, but no UI is refreshed.
        if (taskFragment.owner != null) {
            taskFragment.owner.updateUi();
        }
    }
}
