package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

/**
 * Uploads a trail to the trail server, where anyone with its link can download it. Upload checks
 * the trail against the server's limits (TrailUploadTask), which may offer to simplify it, then
 * sends it (TrailSubmitTask), which shows the link. The dialog is retained, so its state and tasks
 * outlive a configuration change.
 */
public class UploadTrailFragment extends BaseDialogFragment2
        implements DialogInterface.OnShowListener, View.OnClickListener {

    /** The trail, what the tasks have done so far, and the dialog that shows them. */
    public static final class UploadState {
        public Trail trail;
        public byte[] fileData;
        public ApiMetadata metadata;
        public Model parsedTrail;
        public boolean simplifyTrail;
        public UploadTrailFragment fragment;
        public TrailUploadTask pendingTask;
        public TrailSubmitTask submitTask;

        /**
         * 0 when the trail keeps the server's limits; otherwise the message of the first limit it
         * breaks, too many track points last, as simplifying can mend that one.
         */
        public static int validate(byte[] fileData, Model data, ApiMetadata metadata) {
            int points = 0;
            for (Object segment : (List) data.tracks) {
                points += ((PathSegment2) segment).points.size();
            }
            int waypoints = ((List) data.waypoints).size();
            if (fileData.length == 0 || points == 0 && waypoints == 0) {
                return R.string.upload_error_trail_is_empty;
            }
            if (waypoints > metadata.maxWaypoints) {
                return R.string.upload_error_too_many_waypoints;
            }
            if (points > metadata.maxTrackPoints) {
                return R.string.upload_error_too_many_track_points;
            }
            return 0;
        }
    }

    /** Asks to simplify a trail with too many track points; OK uploads it simplified. */
    public static class SimplifyTrailDialog extends BaseDialogFragment {
        @Override
        public final void onConfirm() {
            UploadTrailFragment fragment = (UploadTrailFragment) getParentFragment();
            fragment.state.simplifyTrail = true;
            fragment.startUpload();
        }
    }

    public final UploadState state = new UploadState();

    public static UploadTrailFragment newInstance(Trail trail) {
        UploadTrailFragment fragment = new UploadTrailFragment();
        fragment.state.trail = trail;
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        state.fragment = this;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (state.trail == null) {
            // Made again by the system after the process ended: the trail is gone.
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        UploadTrailAnonDialogViewBinding binding = (UploadTrailAnonDialogViewBinding) BindingInflater.inflate(
                LayoutInflater.from(getHostActivity()), R.layout.upload_trail_anon_dialog_view, null, false, null);
        AlertDialog dialog = new AlertDialog.Builder(getHostActivity())
                .setTitle(getString(R.string.upload_trail_dialog_title, state.trail.name))
                .setView(binding.root)
                .setPositiveButton(R.string.upload_button, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(this);
        return dialog;
    }

    /** The upload button runs the upload and keeps the dialog open meanwhile. */
    @Override
    public final void onShow(DialogInterface dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this);
        setButtonsEnabled(state.pendingTask == null && state.submitTask == null);
    }

    @Override
    public final void onClick(View view) {
        startUpload();
    }

    public final void setButtonsEnabled(boolean enabled) {
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enabled);
        }
    }

    /** Reads the trail once, then checks it against the server's limits and uploads it. */
    public final void startUpload() {
        if (state.pendingTask != null || state.submitTask != null) {
            return;
        }
        if (state.fileData == null) {
            try {
                state.fileData = TrailData.encode(state.trail, appContext.trailRepository.readTrail(state.trail));
            } catch (Throwable e) {
                Logger2.e("Exception caught", e);
                GeoUtils.showAlertDialog(null, R.string.error, R.string.cannot_load_trail_data, false);
                return;
            }
        }
        state.pendingTask = new TrailUploadTask(state);
        state.pendingTask.execute(new String[]{"/api/config"});
    }

    /** Closing the dialog stops the upload. */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        state.fragment = null;
        if (state.pendingTask != null) {
            state.pendingTask.cancel(true);
        }
        if (state.submitTask != null) {
            state.submitTask.cancel(true);
        }
    }
}
