package unnamed;

import android.content.Context;

import java.util.List;

import mitador.hikingtrailhk.R;

/**
 * A background task that loads the API metadata and the trail data and checks the trail before it is uploaded.
 */
public final class TrailUploadTask extends ApiTask {

    /**
     * Shared with the fragment and later tasks. metadata and parsedTrail stay set, so a rerun
     * skips steps already done.
     */
    public final UploadTrailFragment.UploadState trailParams;
    /**
     * 0 means the trail passed. Otherwise it holds a string resource ID, shown in onPostExecute.
     */
    public int errorResId;

    /**
     * @param params the state of the trail upload
     */
    public TrailUploadTask(UploadTrailFragment.UploadState params) {
        trailParams = params;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        AppContext app = appContext;
        UploadTrailFragment.UploadState p = trailParams;
        if (p.metadata == null) { // Check if not yet set
            // Retrieve the metadata
            ApiResponse response = super.request((String[]) params);
            errorResId = ApiHelper.getErrorMessage(response);
            if (errorResId == 0) {
                try {
                    p.metadata = ApiMetadata.parse(response.body);
                } catch (ProtoParseException e) {
                    Logger2.e("Exception caught", e);
                    errorResId = R.string.api_invalid_response;
                }
            }
        }
        if (!isCancelled()) { // Stop if task is cancelled
            ApiMetadata m = p.metadata;
            if (m != null) { // if metadata loaded
                // Metadata with an API version above 1 needs a newer client.
                if (1 < m.apiVersion) { // client outdated
                    errorResId = R.string.api_version_error;
                } else {
                    // Perform final parsing at this stage
                    if (p.parsedTrail == null) { // Check if not yet set
                        try {
                            p.parsedTrail = TrailData.toModel(p.fileData); // Parse the trail data
                        } catch (Throwable e) {
                            Logger2.e("Exception caught", e);
                            errorResId = R.string.cannot_load_trail_data;
                        }
                    }
                    if (!isCancelled()) { // Stop if task is cancelled
                        Model data = p.parsedTrail;
                        if (data != null) { // if trail data loaded
                            // Check the trail against the metadata
                            errorResId = UploadTrailFragment.UploadState.validate(p.fileData,
                                    data, p.metadata);
                            if (errorResId == R.string.upload_error_too_many_track_points &&
                                    p.simplifyTrail) { // simplify trail points
                                // The target point count is the smaller of file size /
                                // bytesPerTrackPoint and maxTrackPoints. Example: 200000 bytes at
                                // 40 bytes per point gives 5000, cut to 3000 if that is the
                                // maximum. The result replaces parsedTrail for later runs.
                                data = p.parsedTrail =
                                        new Model(data.metadata, data.waypoints,
                                                GeoUtils.simplifySegments((List) data.tracks, Math.min((int) (p.fileData.length /
                                                        m.bytesPerTrackPoint), m.maxTrackPoints)),
                                                (byte) 8);
                                // Validated again; if simplification was not enough, the error
                                // stays.
                                errorResId = UploadTrailFragment.UploadState.validate(
                                        p.fileData, data, p.metadata); // check again
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final void onPreExecute() {
        if (trailParams.fragment != null) {
            // Disable the buttons
            trailParams.fragment.setButtonsEnabled(false);
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        AppContext app = appContext;
        int resId = errorResId;
        UploadTrailFragment.UploadState p = trailParams;
        // Buttons disabled in onPreExecute come back on for every error. On success they stay off
        // while the submit task runs.
        if (resId != 0) { // if there was an error
            if (resId == R.string.api_version_error) { // version check failed
                if (p.fragment != null) {
                    // Create and show the app update prompt dialog
                    Context context = app.context;
                    BaseDialogFragment dialog= new UpdateAppDialog();
                    dialog.setTitleAndMessage(context.getString(R.string.prompt_to_update_app_dialog_title),
                            context.getString(R.string.prompt_to_update_app_dialog_message));
                    GeoUtils.showDialogSafely(dialog, "update_app", p.fragment);
                }
            } else if (resId == R.string.upload_error_too_many_track_points) { // too many track points
                if (p.fragment != null) {
                    // Create and show the trail simplification prompt dialog
                    Context context = app.context;
                    BaseDialogFragment dialog = new UploadTrailFragment.SimplifyTrailDialog();
                    dialog.setTitleAndMessage(context.getString(R.string.prompt_to_simplify_trail_dialog_title),
                            context.getString(R.string.prompt_to_simplify_trail_dialog_message));
                    GeoUtils.showDialogSafely(dialog, "simplify_trail", p.fragment);
                }
            } else { // show the error message
                GeoUtils.showAlertDialog(null, R.string.error, resId, false);
            }
            if (p.fragment != null) {
                // Re-enable the buttons
                p.fragment.setButtonsEnabled(true);
            }
        } else { // the trail passed the checks
            if (p.fragment != null) {
                // Queue next task
                p.submitTask = new TrailSubmitTask(p);
                p.submitTask.execute();
            }
        }
        // Cleared on both paths so a new task can be started.
        p.pendingTask = null; // the task is done
    }

}
