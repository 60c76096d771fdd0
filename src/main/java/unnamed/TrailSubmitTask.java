/*
 * Uploads in doInBackground and reports in onPostExecute. The background step posts the encoded
 * trail and turns the reply into errorResId; on success it stores the server's uri and timestamp
 * for the trail. The result step then either shows the error and lets the user try again, or
 * closes the upload dialog and opens the share link dialog.
 */
package unnamed;

import java.io.IOException;

import mitador.hikingtrailhk.R;

/**
 * Sends a checked trail to the trail server, records the link that the server gives it, and shows
 * that link to share.
 */
public final class TrailSubmitTask extends ApiTask {
    public final UploadTrailFragment.UploadState trailParams;
    /** 0 when the upload succeeded, otherwise the message to show. */
    public int errorResId;

    public TrailSubmitTask(UploadTrailFragment.UploadState params) {
        trailParams = params;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        UploadTrailFragment.UploadState p = trailParams;
        ApiResponse response;
        try {
            response = ApiHelper.post("/api/trails", TrailData.encode(p.trail, p.parsedTrail));
        } catch (IOException e) {
            Logger2.e("Exception caught", e);
            // A failed request goes on as a null response, so its error message also comes from
            // getErrorMessage.
            response = null;
        }
        errorResId = ApiHelper.getErrorMessage(response);
        // A cancelled task skips reading the reply and storing the link.
        if (errorResId == 0 && !isCancelled()) {
            try {
                TrailData uploaded = (TrailData) ApiMessage.parseInto(new TrailData(), response.body);
                appContext.trailRepository.markUploaded(p.trail, uploaded.uri, uploaded.timestamp);
            } catch (ProtoParseException e) {
                Logger2.e("Exception caught", e);
                errorResId = R.string.api_invalid_response;
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        UploadTrailFragment.UploadState p = trailParams;
        // Cleared first, on both paths.
        p.submitTask = null;
        if (errorResId != 0) {
            GeoUtils.showAlertDialog(null, R.string.error, errorResId, false);
            if (p.fragment != null) {
                p.fragment.setButtonsEnabled(true);
            }
            return;
        }
        if (p.fragment != null) {
            p.fragment.dismissAllowingStateLoss();
        }
        GeoUtils.showDialogFragment(ShareLinkDialogFragment.newInstance(p.trail, true), "share_link", null, true);
    }
}
