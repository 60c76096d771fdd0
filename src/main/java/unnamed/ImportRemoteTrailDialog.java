package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

/**
 * Shows a downloaded trail's name and length; Import saves it as a new trail and shows it on the
 * map. The dialog is retained, so the downloaded trail outlives a configuration change.
 */
public class ImportRemoteTrailDialog extends BaseDialogFragment2 implements DialogInterface.OnClickListener {

    /** The downloaded trail and its length in metres. */
    public static final class TrailInfo {
        public TrailData trailData;
        public double totalDistance;
    }

    /** Saves the trail and shows it (in the background); then moves the map to it. */
    public static final class ImportTask extends AsyncTask<Object, Object, Object> {
        public final AppContext app;
        public final TrailData trailData;

        public ImportTask(AppContext app, TrailData trailData) {
            this.app = app;
            this.trailData = trailData;
        }

        @Override
        public final Object doInBackground(Object[] params) {
            try {
                Trail trail = trailData.toTrail();
                app.trailRepository.createTrail(trail, (trailData.route != null ? trailData.route : new TrailRoute()).toModel());
                app.trailRepository.showTrail(trail);
                return trail;
            } catch (Throwable e) {
                Logger2.e("Exception caught", e);
                return null;
            }
        }

        @Override
        public final void onPostExecute(Object result) {
            if (result == null) {
                GeoUtils.showAlertDialog(null, R.string.error, R.string.import_error, false);
            } else {
                app.trailRepository.zoomToTrail((Trail) result);
            }
        }
    }

    public TrailInfo trailInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (trailInfo == null) {
            // Made again by the system after the process ended: the download is gone.
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        ImportRemoteTrailDialogViewBinding binding = (ImportRemoteTrailDialogViewBinding) BindingInflater.inflate(
                LayoutInflater.from(getHostActivity()), R.layout.import_remote_trail_dialog_view, null, false, null);
        binding.nameText.setText(trailInfo.trailData.name);
        binding.distanceText.setText(getString(R.string.trail_length_in_km, trailInfo.totalDistance / 1000.0));
        return new AlertDialog.Builder(getHostActivity())
                .setTitle(R.string.import_remote_trail_dialog_title)
                .setView(binding.root)
                .setPositiveButton(R.string.import_button, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new ImportTask(appContext, trailInfo.trailData).execute();
    }
}
