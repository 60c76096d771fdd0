package unnamed;

import android.view.View;
import android.widget.AdapterView;

import mitador.hikingtrailhk.model.Trail;

/**
 * A click on a row of the trail list (kind 2) shows the trail on the map, or hides it when shown.
 */
public final class ResultItemClickListener implements AdapterView.OnItemClickListener {
    public final TrailSelectionDialogFragment dialog;
    public final byte kind;

    public ResultItemClickListener(TrailSelectionDialogFragment dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Trail trail = (Trail) this.dialog.trailListAdapter.getItem(position);
        TrailRepository trailRepository = this.dialog.appContext.trailRepository;
        if (trail.isShown) {
            trailRepository.hideTrail(trail);
        } else {
            trailRepository.showTrail(trail);
        }
        trailRepository.refreshTrailsAsync();
        this.dialog.trailListAdapter.notifyDataSetChanged();
    }
}
