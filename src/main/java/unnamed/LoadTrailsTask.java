package unnamed;

import android.os.AsyncTask;

/**
 * Deletes the trail whose id is in the delete dialog's argument "trailId", then loads the trail
 * list and the map's trails again.
 */
public final class LoadTrailsTask extends AsyncTask<Void, Void, Throwable> {
    public final TrailSelectionDialogFragment.DeleteTrailDialog dialog;
    public final long trailId;
    public final androidx.fragment.app.FragmentManager fragments;

    public LoadTrailsTask(TrailSelectionDialogFragment.DeleteTrailDialog dialog) {
        this.dialog = dialog;
        this.trailId = dialog.getArguments().getLong("trailId");
        // Taken while the dialog is attached; it is gone when the task ends.
        this.fragments = dialog.getParentFragmentManager();
    }

    @Override
    public final Throwable doInBackground(Void... params) {
        AppContext appContext = this.dialog.appContext;
        appContext.dbTransactions.acquire();
        try {
            appContext.trailDao.deleteById(this.trailId);
            return null;
        } catch (Throwable e) {
            return e;
        } finally {
            appContext.dbTransactions.release();
        }
    }

    @Override
    public final void onPostExecute(Throwable error) {
        AppContext appContext = this.dialog.appContext;
        if (error != null) {
            Logger2.e("Exception caught", error);
            return;
        }
        appContext.trailRepository.refreshTrailsAsync();
        // The trail list that opened the delete dialog sits in the same fragment manager.
        for (androidx.fragment.app.Fragment fragment : this.fragments.getFragments()) {
            if (fragment instanceof TrailSelectionDialogFragment && ((TrailSelectionDialogFragment) fragment).trailListAdapter != null) {
                ((TrailSelectionDialogFragment) fragment).updateSearch(true);
            }
        }
    }
}
