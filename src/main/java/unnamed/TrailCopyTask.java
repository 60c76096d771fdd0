/*
 * Copies a trail's data off the UI thread in one of two modes, chosen before the work starts by
 * whether the owner is in edit mode. onPreExecute shows a progress notice and records the mode.
 * doInBackground reads the source trail's data; outside edit mode it also creates a new trail with
 * a copy name and the source's description, categories and links. onPostExecute either sends the
 * copied tracks and waypoints to the editor as one command or refreshes the trail list. On failure
 * it shows an error dialog, and it always removes the notice.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.List;

import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

public final class TrailCopyTask extends AsyncTask<Void, Void, Throwable> {
    public final EditTrailController owner;
    public boolean hasLocalData;
    public Trail trail;
    public Model copiedData;
    public ActivityNavigator notice;

    public TrailCopyTask(EditTrailController editTrailController, Trail trail) {
        this.owner = editTrailController;
        this.trail = trail;
    }

    @Override
    public final void onPreExecute() {
        this.notice = new ActivityNavigator(this.owner.activity.context.getString(R.string.copying_trail_data_from, trail.name));
        this.owner.activity.progressManager.addInfoView(this.notice);
        // Set on the UI thread before doInBackground runs, so the background step and
        // onPostExecute use the same mode.
        this.hasLocalData = this.owner.isEditMode();
    }

    @Override
    public final Throwable doInBackground(Void... voids) {
        try {
            // The data is read in both modes; in edit mode it is used only later, by
            // onPostExecute.
            copiedData = this.owner.activity.trailRepository.readTrail(trail);
            if (!this.hasLocalData) {
                Trail trail = this.trail;
                // this.trail becomes the new trail, while the local variable keeps the source so
                // its fields can be copied.
                this.trail = new Trail();
                this.trail.name = this.owner.activity.context.getString(R.string.trail_copy_name, new Object[]{trail.name});
                this.trail.description = trail.description;
                this.trail.setCategoryIds(trail.getCategoryIds());
                this.trail.setLinks(trail.getLinks());
                this.owner.activity.trailRepository.createTrail(this.trail, this.copiedData);
            }
            return null;
        } catch (Throwable throwable) {
            // Any failure is returned as the result instead of being thrown, so onPostExecute can
            // choose the right error message.
            return throwable;
        }
    }

    @Override
    public final void onPostExecute(Throwable throwable) {
        if (throwable == null) {
            if (this.hasLocalData) {
                // With no edit session open, the copied data is discarded, but the notice is still
                // removed below.
                if (this.owner.editSession != null) {
                    int i;
                    CallbackList callbackList = new CallbackList();
                    // Track indexes continue after the session's existing icon items; with 3
                    // items, for example, the first two non-empty tracks get indexes 3 and 4.
                    int size = this.owner.editSession.iconItems.size();
                    List tracks = (List) this.copiedData.tracks;
                    if (tracks != null) {
                        for (PathSegment2 pathSegment2 : (List<PathSegment2>) tracks) {
                            // Null segments, and segments with no points, are skipped without
                            // using up an index.
                            if (pathSegment2 == null || pathSegment2.points == null || pathSegment2.points.isEmpty()) {
                                i = size;
                            } else {
                                callbackList.addListener(new SegmentAction(this.owner, size, pathSegment2, (byte) 0));
                                i = size + 1;
                            }
                            size = i;
                        }
                    }
                    if (((List) this.copiedData.waypoints) != null) {
                        // Waypoint indexes start at the number of label items and advance only for
                        // waypoints that have a point.
                        i = this.owner.editSession.labelItems.size();
                        for (IndexedPoint indexedPoint : (List<IndexedPoint>) this.copiedData.waypoints) {
                            if (!(indexedPoint == null || indexedPoint.point == null)) {
                                callbackList.addListener(new WaypointAction(this.owner, i, indexedPoint, (byte) 0));
                                i++;
                            }
                        }
                    }
                    // All segment and waypoint actions reach the owner as a single CallbackList,
                    // and the UI is refreshed after it.
                    this.owner.addCommand(callbackList);
                    this.owner.refreshUi();
                }
            } else {
                // The new copy joins the trails on the map if it is shown.
                this.owner.activity.trailRepository.refreshTrailsAsync();
            }
        } else {
            Logger2.error("Exception caught", throwable);
            // The message depends on the mode: edit mode reports a failed copy into the editor,
            // otherwise a failed duplicate.
            GeoUtils.showAlertDialog(null, R.string.error, this.hasLocalData ? R.string.cannot_copy_trail_data_to_editor : R.string.cannot_duplicate_trail, false);
        }
        // Runs on both success and failure, so the progress notice is removed in either case.
        this.owner.activity.progressManager.removeInfoView(this.notice);
    }
}
