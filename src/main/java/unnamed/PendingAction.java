package unnamed;

import android.os.AsyncTask;

import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

/**
 * The trail information dialog that makes a new trail: OK writes the trail with the information
 * typed and the content the subclass builds, and opens it in the trail editor. The editor runs
 * execute once it has loaded the new trail.
 */
public abstract class PendingAction extends LoadingDialogFragment {

    public abstract Model buildWaypointModel();

    /**
     * Clears what the new trail was made from, once the trail exists.
     */
    public abstract void resetTrailWaypoints();

    @Override
    public final void refreshData() {
        Trail trail = new Trail();
        // An empty name is replaced by the next generated one when the trail is written.
        trail.name = getName();
        trail.description = getDescription();
        trail.setCategoryIds(getCategoryIds());
        trail.setLinks(getLinks());
        new CreateTask(this, trail, buildWaypointModel()).execute();
    }

    /**
     * Selects the waypoint of the new trail, so that its detail shows in the editor.
     */
    public final void execute() {
        EditTrailController controller = appContext.editTrailController;
        TrailLayerBuilder session = controller.editSession;
        if (session != null && !session.labelItems.isEmpty()) {
            controller.selectWaypoint(session.labelItems.get(0));
            controller.refreshUi();
        }
    }

    public static final class CreateTask extends AsyncTask<Void, Void, Throwable> {
        public final PendingAction action;
        public final Trail trail;
        public final Model model;

        public CreateTask(PendingAction action, Trail trail, Model model) {
            this.action = action;
            this.trail = trail;
            this.model = model;
        }

        @Override
        public final Throwable doInBackground(Void... params) {
            try {
                action.appContext.trailRepository.createTrail(trail, model);
                return null;
            } catch (Throwable t) {
                return t;
            }
        }

        @Override
        public final void onPostExecute(Throwable result) {
            AppContext appContext = action.appContext;
            if (result != null) {
                Logger2.error("Exception caught", result);
                GeoUtils.showAlertDialog(null, R.string.error, R.string.error_saving_trail_data, false);
                return;
            }
            action.resetTrailWaypoints();
            // Saving the id makes the editor open the new trail; execute runs after it loaded.
            appContext.editTrailController.trackManager = action;
            appContext.settings.editingTrailId = trail._id;
            appContext.settings.save();
        }
    }
}
