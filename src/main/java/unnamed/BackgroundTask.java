/*
 * Runs one of five jobs picked by the mode byte, doing the blocking work in doInBackground and
 * applying its result on the main thread in onPostExecute. The jobs are: loading the trail being
 * edited, syncing the trail list, loading a trail to follow, saving a trail's access time, and
 * building a search page URL for a web view. Only mode 1 also uses onPreExecute, to show progress
 * that its onPostExecute dismisses. The same mode must choose matching branches in all three
 * methods, because each branch casts target to its own type.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;

import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.layers.PropertyFactory;

import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

public final class BackgroundTask extends AsyncTask {
    /**
     * Chooses the branch in every callback: 0 reloads the edited trail, 1 syncs the trail list, 2
     * loads a trail to follow, 3 saves a trail's access time, and any other value builds the web
     * search URL.
     */
    public final byte mode;
    /**
     * Cast to FragmentHolder, LanguageManager, TrailDetailFragment, TrackerHolder or WebViewHolder
     * depending on mode; a target of the wrong type fails with ClassCastException.
     */
    public final Object target;

    public BackgroundTask(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            case 0:
                Trail trail = null;
                try {
                    EditTrailController controller = (EditTrailController) ((FragmentHolder) this.target).controller;
                    // Loads the trail whose id the settings mark as being edited; on failure the
                    // error is logged, an alert is shown and null is returned, which onPostExecute
                    // treats as nothing to do.
                    trail = controller.activity.trailRepository.getTrail(controller.activity.settings.editingTrailId);
                } catch (Throwable th) {
                    Logger2.error("Exception caught", th);
                    GeoUtils.showAlertDialog(null, R.string.error,
                            R.string.cannot_load_trail_data, false);
                }
                return trail;
            // Any failure from rebuild is logged and not rethrown, so onPostExecute still runs and
            // dismisses the progress shown in onPreExecute.
            case 1:
                try {
                    ((LanguageManager) this.target).app.trailRepository.syncTrailList(null);
                } catch (Throwable th) {
                    Logger2.error("Exception caught", th);
                }
                return null;
            case 2:
                TrailDetailFragment trailDetailFragment = (TrailDetailFragment) this.target;
                // The trail id comes from the fragment arguments under the key trailId;
                // onPostExecute makes the loaded trail the followed one.
                return trailDetailFragment.app.trailRepository.getTrail(trailDetailFragment.getArguments().getLong("trailId"));
            case 3: {
                TrailSelectionHolder trailSelectionHolder = ((TrackerHolder) this.target).selection;
                Trail accessedTrail = trailSelectionHolder.trail;
                AppContext database = trailSelectionHolder.appState;
                // The access-time update and the save run while the transaction lock is held; the
                // finally releases it even if save throws.
                database.dbTransactions.acquire();
                try {
                    accessedTrail.lastAccessed = new Date();
                    database.trailDao.save(accessedTrail);
                } finally {
                    database.dbTransactions.release();
                }
                return null;
            }
            default:
                WebViewHolder webViewHolder = (WebViewHolder) this.target;
                // The query parameters come in a fixed order: the optional query, then pubId and
                // mappver, then the extra parameters in the TreeMap's sorted key order.
                Uri.Builder buildUpon = new Uri.Builder().scheme("https://")
                        .appendEncodedPath((String) UrlConfig.searchPath.get());
                WebViewHolder.Params itemSelectionManager = webViewHolder.requestParams;
                String str = (String) itemSelectionManager.query;
                // Only query is skipped when null; pubId and mappver are appended without a null
                // check.
                if (str != null) {
                    buildUpon.appendQueryParameter("query", str);
                }
                buildUpon.appendQueryParameter("pubId",
                        (String) itemSelectionManager.pubId);
                buildUpon.appendQueryParameter("mappver",
                        (String) itemSelectionManager.appVersion);
                TreeMap treeMap = (TreeMap) itemSelectionManager.extraParams;
                for (String key : (Set<String>) treeMap.keySet()) {
                    buildUpon.appendQueryParameter(key, (String) treeMap.get(key));
                }
                Uri uri = buildUpon.build();
                // The encoded query is appended after a # on the page URL, so it reaches the page
                // as the fragment and not as a server query; for example, page p with query
                // query=x&pubId=y gives p#query=x&pubId=y.
                String pageUrl = webViewHolder.getPageUrl();
                String encodedQuery = uri.getEncodedQuery();
                // The capacity is the page URL length plus one for the # plus the query length;
                // String.valueOf counts a null query as the four characters that append then
                // writes.
                StringBuilder url = new StringBuilder(
                        pageUrl.length() + 1
                                + String.valueOf(encodedQuery).length());
                url.append(pageUrl);
                url.append("#");
                url.append(encodedQuery);
                return url.toString();
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 0:
                Trail trail = (Trail) result;
                FragmentHolder fragmentHolder = (FragmentHolder) this.target;
                // A failed load gives null, and the editor is left untouched.
                if (trail == null) {
                    return;
                }
                // If the editing id changed while loading, the editor is reset: the session, the
                // selections and the command history are cleared, the waypoint worker is stopped,
                // the loaded trail's id is saved as the editing id, and editing restarts.
                if (!trail._id.equals(
                        ((EditTrailController) fragmentHolder.controller).activity.settings.editingTrailId)) {
                    EditTrailController editTrailController = (EditTrailController) fragmentHolder.controller;
                    editTrailController.stopEditing();
                    editTrailController.editSession = null;
                    editTrailController.selectedWaypoint = null;
                    editTrailController.selectedTrack = null;
                    editTrailController.commandHistory.clear();
                    WorkerTask workerTask = editTrailController.waypointSyncThread;
                    // Clearing runner under the worker's monitor and then notifying wakes any
                    // thread waiting on that monitor, which then sees the cleared runner.
                    synchronized (workerTask) {
                        if (workerTask.runner != null) {
                            workerTask.runner = null;
                            workerTask.notify();
                        }
                    }
                    AlertSettings alertSettings = editTrailController.activity.settings;
                    alertSettings.editingTrailId = trail._id;
                    alertSettings.save();

                    editTrailController.refreshUi();
                    editTrailController.startEditing();
                    return;
                }
                EditTrailController controller = (EditTrailController) fragmentHolder.controller;
                TrailLayerBuilder trackData = controller.editSession;
                // Same trail: the live session is updated only when it exists, already has layers
                // and the map is ready.
                if (trackData == null || trackData.offsetMap.isEmpty() || !controller.hasMap()) {
                    return;
                }
                // The old color is kept so that the edit icons and track layers are recolored only
                // when setTrail actually changed the trail color.
                int previousColor = trackData.trailColor;
                HashMap layers = trackData.offsetMap;
                trackData.setTrail(trail);
                if (trackData.trailColor != previousColor) {
                    controller.addEditIcons(trackData);
                    // Either track layer may be missing from the map, so each is recolored only
                    // when it is found.
                    LineLayer normalLayer = (LineLayer) layers.get(LayerId.normalTrack);
                    if (normalLayer != null) {
                        normalLayer.setProperties(PropertyFactory.lineColor(trackData.trailColor));
                    }
                    LineLayer selectedLayer = (LineLayer) layers.get(LayerId.selectedTrack);
                    if (selectedLayer != null) {
                        selectedLayer.setProperties(PropertyFactory.lineColor(trackData.trailColor));
                    }
                }
                controller.refreshUi();
                return;
            case 1:
                AppContext appContext = ((LanguageManager) this.target).app;
                // Applies the language stored in settings, then dismisses the progress that
                // onPreExecute showed under the same key.
                appContext.languageManager.applyLanguage(appContext.settings.appLanguage);
                appContext.progressManager.dismiss("updating_app_language");
                return;
            case 2:
                Trail followedTrail = (Trail) result;
                // A null result means the trail could not be loaded, and nothing is changed.
                if (followedTrail != null) {
                    FollowTrailTracker followTrailTracker = ((TrailDetailFragment) this.target).app.followTrailTracker;
                    AlertSettings settings = followTrailTracker.appContext.settings;
                    settings.followingTrailId = followedTrail._id;
                    settings.save();
                    // The followed id is saved and the tracker's worker started before the new
                    // trail is queued under the tracker's monitor, so a notified waiter sees the
                    // fresh trail.
                    followTrailTracker.trailTracker.start2();
                    TrailTracker trailTracker = followTrailTracker.trailTracker;
                    synchronized (trailTracker) {
                        trailTracker.trailQueue.setTarget(followedTrail);
                        trailTracker.notify();
                    }
                    followTrailTracker.update(true, true, true, false, true, true);
                    // Asks for the location and notification permissions when either is missing.
                    if (!GeoUtils.hasLocationPermission(followTrailTracker.appContext.context) ||
                            androidx.core.content.ContextCompat.checkSelfPermission(followTrailTracker.appContext.context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                        GeoUtils.requestLocationPermissions();
                    }
                }
                return;
            case 3:
                TrailSelectionHolder trailSelectionHolder = ((TrackerHolder) this.target).selection;
                // The trail opens in the editor only while no trail is being edited; saving its id
                // starts the editor through its settings listener.
                if (!trailSelectionHolder.appState.editTrailController.isEditMode()) {
                    AlertSettings editSettings = trailSelectionHolder.appState.settings;
                    editSettings.editingTrailId = trailSelectionHolder.trail._id;
                    editSettings.save();
                }
                ((TrailSelectionDialogFragment) trailSelectionHolder.callbacks.fragment).dismiss();
                return;
            default:
                WebViewHolder webViewHolder = (WebViewHolder) this.target;
                WebView webView = webViewHolder.webView;
                String str = (String) result;
                // Nothing is loaded if the web view is gone or no URL came back.
                if (webView == null || str == null) {
                    return;
                }
                webView.loadUrl(str);
        }
    }

    @Override
    public final void onPreExecute() {
        switch (this.mode) {
            case 1:
                AppContext appContext = ((LanguageManager) this.target).app;
                String message = appContext.context
                        .getString(R.string.updating_app_language);
                // The key updating_app_language pairs this show with the dismiss in onPostExecute.
                appContext.progressManager.show(message, "updating_app_language");
                return;
            default:
                super.onPreExecute();
        }
    }
}
