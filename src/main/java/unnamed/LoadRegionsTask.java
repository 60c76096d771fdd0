package unnamed;

import android.os.AsyncTask;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Date;

import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

/**
 * Saves what the trail information dialog holds (name, description, categories, links) to the
 * trail whose id is in its argument "trailId", then tells the trail listeners and has the trail
 * list search again.
 */
public final class LoadRegionsTask extends AsyncTask<Void, Void, Throwable> {
    public final AppContext appContext;
    public final long trailId;
    public final String name;
    public final String description;
    public final String[] categoryIds;
    public final ArrayList<TrailLink> links;
    /** Taken while the dialog is attached; it is gone when the task ends. */
    public final FragmentManager fragments;

    public LoadRegionsTask(TrailSelectionDialogFragment.TrailDataRefreshDialog dialog) {
        this.appContext = dialog.appContext;
        this.trailId = dialog.arguments.getLong("trailId");
        this.name = dialog.getName();
        this.description = dialog.getDescription();
        this.categoryIds = dialog.getCategoryIds();
        this.links = dialog.getLinks();
        this.fragments = dialog.getParentFragmentManager();
    }

    @Override
    public final Throwable doInBackground(Void... params) {
        appContext.dbTransactions.acquire();
        try {
            Trail trail = appContext.trailDao.findById(this.trailId);
            if (trail == null) {
                return null;
            }
            // An emptied name keeps the old one.
            if (this.name != null) {
                trail.name = this.name;
            }
            trail.description = this.description;
            trail.setCategoryIds(this.categoryIds);
            trail.setLinks(this.links);
            trail.lastModified = new Date();
            appContext.trailDao.save(trail);
            return null;
        } catch (Throwable e) {
            return e;
        } finally {
            appContext.dbTransactions.release();
        }
    }

    @Override
    public final void onPostExecute(Throwable error) {
        if (error != null) {
            Logger2.e("Exception caught", error);
            GeoUtils.showAlertDialog(null, R.string.error, R.string.error_saving_trail_data, false);
            return;
        }
        TrailRepository repository = appContext.trailRepository;
        repository.trailListeners.notifyListeners(repository.trailChangeNotifier);
        // The trail list that opened the dialog sits in the same fragment manager.
        for (Fragment fragment : this.fragments.getFragments()) {
            if (fragment instanceof TrailSelectionDialogFragment && ((TrailSelectionDialogFragment) fragment).trailListAdapter != null) {
                ((TrailSelectionDialogFragment) fragment).updateSearch(true);
            }
        }
    }
}
