package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;

import mitador.hikingtrailhk.model.Trail;

/**
 * Gives a trail the colour picked for it, and locks it so that showing the trail again keeps it.
 * With changeAll every stored trail of the trail's old colour gets the new one too. Then the map
 * and the list show the new colours.
 */
public final class UpdateTrailColorTask extends AsyncTask<Void, Void, Void> {
    public final TrailSelectionDialogFragment dialog;
    public final Trail trail;
    public final int color;
    public final boolean changeAll;

    public UpdateTrailColorTask(TrailSelectionDialogFragment dialog, Trail trail, int color, boolean changeAll) {
        this.dialog = dialog;
        this.trail = trail;
        this.color = color;
        this.changeAll = changeAll;
    }

    @Override
    public final Void doInBackground(Void... params) {
        AppContext appContext = this.dialog.appContext;
        String oldColor = this.trail.color;
        String newColor = GeoUtils.formatColor(this.color);
        appContext.dbTransactions.acquire();
        try {
            ArrayList<Trail> trails = new ArrayList<>();
            trails.add(this.trail);
            if (this.changeAll && oldColor != null) {
                for (Trail other : appContext.trailDao.findAllSorted()) {
                    if (oldColor.equals(other.color) && !other._id.equals(this.trail._id)) {
                        trails.add(other);
                    }
                }
            }
            for (Trail trail : trails) {
                trail.color = newColor;
                trail.isColorLocked = true;
                appContext.trailDao.save(trail);
            }
        } finally {
            appContext.dbTransactions.release();
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        this.dialog.appContext.trailRepository.refreshTrailsAsync();
        if (this.dialog.trailListAdapter != null) {
            this.dialog.updateSearch(true);
        }
    }
}
