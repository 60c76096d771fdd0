/*
 * Downloads one trail and offers it for import. onPreExecute adds a progress view. doInBackground
 * checks the server config, rejects an API version above 1, fetches the trail at the given paths,
 * parses it and sums its route length. onPostExecute then picks a dialog from resultCode and
 * removes the progress view. resultCode, trailData and totalDistance carry results from the
 * background step to the UI step.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import mitador.hikingtrailhk.R;

public final class TrailDataTask extends ApiTask {
    public final AppContext host;

    public ActivityNavigator progressDialog;
    /**
     * 0 means success; any other value is the string resource id of the failure message.
     */
    public int resultCode;
    public TrailData trailData;
    /**
     * Route length in metres; it stays 0 when the route or its segments are missing.
     */
    public double totalDistance;

    public TrailDataTask(AppContext host) {
        this.host = host;
    }

    @Override
    public final void onPreExecute() {
        progressDialog = new ActivityNavigator(
                host.context.getString(R.string.downloading_the_trail_data));
        host.progressManager.addInfoView(progressDialog);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String[] paths = (String[]) params;
        ApiResponse checkVersionResponse = super.request("/api/config");
        // Cancellation is checked after each request, so a cancelled task stops before parsing
        // anything.
        if (isCancelled()) {
            return null;
        }
        this.resultCode = ApiHelper.getErrorMessage(checkVersionResponse);
        if (this.resultCode != 0) {
            return null;
        }
        try {
            if (ApiMetadata.parse(checkVersionResponse.body).apiVersion > 1) {
                this.resultCode = R.string.api_version_error;
                return null;
            }
            ApiResponse fetchTrailResponse = super.request(paths);
            if (isCancelled()) {
                return null;
            }
            this.resultCode = ApiHelper.getErrorMessage(fetchTrailResponse);
            if (this.resultCode != 0) {
                return null;
            }
            // Defaults are set first, and parseInto then fills the object from the response body.
            TrailData trailData = new TrailData();
            trailData.id = 0;
            trailData.route = null;
            trailData.name = "";
            trailData.timestamp = 0L;
            trailData.cachedSize = -1;
            ApiMessage.parseInto(trailData, fetchTrailResponse.body);
            this.trailData = trailData;
            double distance = 0;
            TrailRoute route = trailData.route;
            if (route != null) {
                RouteSegment[] segments = route.segments;
                if (segments != null) {
                    for (int i = 0, segmentCount = segments.length; i < segmentCount; i++) {
                        RouteSegment segment = segments[i];
                        if (segment != null) {
                            PointData[] points = segment.points;
                            if (points != null) {
                                // prev starts as null in each segment, so only consecutive points
                                // within a segment add distance, and gaps between segments are not
                                // counted. Two points 0.001 apart in central angle add 0.001,
                                // which becomes about 6371 m.
                                GeodesicLatLng prev = null;
                                for (int j = 0, pointCount = points.length; j < pointCount; j++) {
                                    PointData pointData = points[j];
                                    GeodesicLatLng curr = new GeodesicLatLng(pointData.latitude, pointData.longitude);
                                    if (prev != null) {
                                        distance += prev.vector.angleTo(curr.vector);
                                    }
                                    prev = curr;
                                }
                            }
                        }
                    }
                    // Central angle times the mean earth radius in metres
                    this.totalDistance = distance * 6.371009E06;
                }
            }
        } catch (ProtoParseException e) {
            // A malformed config or trail body is logged and reported as an invalid response.
            Logger2.e("Exception caught", e);
            this.resultCode = R.string.api_invalid_response;
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        if (resultCode == 0) {
            ImportRemoteTrailDialog dialog = new ImportRemoteTrailDialog();
            ImportRemoteTrailDialog.TrailInfo info = new ImportRemoteTrailDialog.TrailInfo();
            info.trailData = this.trailData;
            info.totalDistance = this.totalDistance;
            dialog.trailInfo = info;
            // The arguments are an empty Bundle; the trail itself reaches the dialog through the
            // trailInfo field.
            dialog.setArguments(new Bundle());
            GeoUtils.showDialogFragment(dialog, "import_remote_trail", null, true);
        } else if (resultCode == R.string.api_version_error) {
            Context context = host.context;
            BaseDialogFragment dialog = new UpdateAppDialog();
            dialog.setTitleAndMessage(context.getString(R.string.prompt_to_update_app_dialog_title),
                    context.getString(R.string.prompt_to_update_app_dialog_message));
            GeoUtils.showDialogFragment(dialog, "update_app", null, true);
        } else {
            // Any other code is shown as an error alert whose message is that resource.
            GeoUtils.showAlertDialog(null, R.string.error, resultCode, false);
        }
        // Runs in every branch and removes the view added in onPreExecute.
        host.progressManager.removeInfoView(progressDialog);
    }

}
