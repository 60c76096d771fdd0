package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

/**
 * The dialog that makes a new trail: it asks for the name, writes the trail with the content the
 * subclass builds, and opens it in the trail editor. The editor runs execute once it has loaded
 * the new trail.
 */
public abstract class PendingAction extends BaseDialogFragment2 implements DialogInterface.OnClickListener {
    public EditText nameText;

    public abstract Model buildWaypointModel();

    /**
     * Clears what the new trail was made from, once the trail exists.
     */
    public abstract void resetTrailWaypoints();

    public final void initialize(int titleId, Trail trail) {
        arguments.putInt("titleId", titleId);
        arguments.putString("name", trail.name);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        nameText = new EditText(getActivity());
        nameText.setSingleLine(true);
        nameText.setText(savedInstanceState == null ? arguments.getString("name") : savedInstanceState.getString("name"));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(arguments.getInt("titleId"));
        builder.setView(nameText);
        builder.setPositiveButton(android.R.string.ok, this);
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (nameText != null) outState.putString("name", nameText.getText().toString());
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Trail trail = new Trail();
        String name = nameText.getText().toString().trim();
        // An empty name is replaced by the next generated one when the trail is written.
        trail.name = name.isEmpty() ? null : name;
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
