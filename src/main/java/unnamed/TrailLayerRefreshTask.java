/*
 * Reloads every trail from the database in the background and reconciles the result with the map
 * builders kept in owner.sourcesById. doInBackground adds builders for new trails and pairs
 * existing builders with fresh Trail data. It also loads the overlays of builders that are not yet
 * loaded. onPostExecute runs on the main thread: it applies those pairs, removes the map layers,
 * sources and images of unmatched builders, reports errors and refreshes the owner's layers. A
 * progress view is added in onPreExecute and removed when the task finishes or is cancelled.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.PropertyFactory;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.Source;
import org.maplibre.geojson.FeatureCollection;

import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

public final class TrailLayerRefreshTask extends AsyncTask<Void, Void, Throwable> {
    public final TrailRepository owner;
    /**
     * A view carrying the refreshing text, shown through progressManager while the task runs.
     */
    public ActivityNavigator progressIndicator;
    /**
     * Maps each existing builder to its freshly read Trail; these pairs are applied only in
     * onPostExecute, on the main thread.
     */
    public HashMap<TrailLayerBuilder, Trail> updatedTrails;
    /**
     * Starts as a copy of sourcesById keyed by trail uri, and every entry still left after the
     * scan is torn down in onPostExecute.
     */
    public HashMap<String, TrailLayerBuilder> pendingTrails;

    public TrailLayerRefreshTask(TrailRepository owner) {
        this.owner = owner;
    }

    @Override
    public Throwable doInBackground(Void... aVoid) {
        ArrayList<Trail> trails;
        // The guard is released in finally, so a failing query does not leave it held.
        AppContext components = owner.appContext;components.dbTransactions.acquire();try {
            trails = components.trailDao.findAllSorted();
        }finally {components.dbTransactions.release();}
        // If the task was cancelled, AsyncTask calls onCancelled instead of onPostExecute, which
        // only removes the progress view.
        if (this.isCancelled()) {
            return null;
        }
        Long currentTrailId = owner.appContext.settings.editingTrailId;
        pendingTrails = new HashMap<>(owner.sourcesById);
        updatedTrails = new HashMap<>(trails.size());
        for (Trail trail : trails) {
            // The trail being edited is skipped, so its builder stays in pendingTrails and is
            // removed later, like that of a missing trail.
            if (currentTrailId != null && currentTrailId.longValue() == trail._id.longValue()) {
                continue;
            }
            LockRegistry lockRegistry = owner.appContext.pathLocks;
            boolean writeLocked;
            // The lock map is read under the registry's monitor, and a trail with no entry counts
            // as not write-locked, so a write-locked trail's builder also stays pending.
            synchronized (lockRegistry) {
                TrailLock trailLock = (TrailLock) ((HashMap) lockRegistry.locks).get(trail.uri);
                if (trailLock == null) {
                    writeLocked = false;
                } else {
                    writeLocked = trailLock.lock.isWriteLocked();
                }
            }
            if (!writeLocked) {
                TrailLayerBuilder original = pendingTrails.get(trail.uri);
                if (original == null) {
                    // A new trail's builder goes straight into owner.sourcesById and is absent
                    // from the pending copy, so the loop below loads it and nothing removes it.
                    TrailLayerBuilder newBuilder = new TrailLayerBuilder();
                    newBuilder.setTrail(trail);
                    owner.sourcesById.put(newBuilder.trailUri, newBuilder);
                } else {
                    // A matched builder leaves the pending set so that it survives, and its new
                    // Trail is applied later rather than here.
                    pendingTrails.remove(trail.uri);
                    updatedTrails.put(original, trail);
                }
            }
        }
        Throwable throwable = null;
        for (TrailLayerBuilder layerBuilder : (Collection<TrailLayerBuilder>) owner.sourcesById.values()) {
            if (this.isCancelled()) {
                break;
            }
            // Builders that are already loaded, and builders due for removal, are not loaded
            // again.
            if (layerBuilder.loaded || pendingTrails.containsKey(layerBuilder.trailUri)) {
                continue;
            }
            try {
                layerBuilder.loadLanguage(owner.appContext);
                layerBuilder.refreshOverlay(true);
            } catch (Throwable t) {
                // One failure does not stop the loop, and only the last error is returned.
                throwable = t;
            }
        }
        return throwable;
    }

    @Override
    public void onPreExecute() {
        progressIndicator = new ActivityNavigator(owner.appContext.context.getString(R.string.refreshing_trails));
        owner.appContext.progressManager.addInfoView(progressIndicator);
    }

    @Override
    public void onCancelled() {
        owner.appContext.progressManager.removeInfoView(progressIndicator);
    }

    @Override
    public void onPostExecute(Throwable t) {
        for (HashMap.Entry<TrailLayerBuilder, Trail> entry : updatedTrails.entrySet()) {
            TrailLayerBuilder trailSource = entry.getKey();
            Trail trail = entry.getValue();
            // The old color is kept so that the track line, waypoint icons and waypoint GeoJSON
            // are rebuilt only when setTrail changes it.
            int oldColor = trailSource.trailColor;
            trailSource.setTrail(trail);
            if (trailSource.trailColor != oldColor) {
                Layer trackLayer = trailSource.offsetMap.get(LayerId.normalTrack);
                if (trackLayer != null) {
                    trackLayer.setProperties(PropertyFactory.lineColor(trailSource.trailColor));
                }
                owner.loadWaypointIcons(trailSource);
                GeoJsonSource waypointSource = trailSource.iconMap.get(LayerId.normalWaypoint);
                if (waypointSource != null) {
                    waypointSource.setGeoJson(FeatureCollection.fromFeatures(trailSource.featureList));
                }
            }
            if (owner.layerSync.isTrackSelected(trailSource)) {
                // A selected track is selected again with its current track data, waypoint and
                // handle points, so the selection reflects the updated trail.
                owner.layerSync.setTrackSelection(owner.layerSync.trackData, owner.layerSync.selectedWaypoint, owner.layerSync.trackHandlePoints);
            }
        }
        // The style is null when there is no map view; in that case sources and images are
        // skipped, but layers are still removed through layerManager.
        MapHelper map = owner.mapView;org.maplibre.android.maps.Style style = null;if (map != null) {style = map.getStyle();}RoutePathTouchListener syncHelper = owner.layerSync;
        for (TrailLayerBuilder trailSource : pendingTrails.values()) {
            // The selection is cleared before the selected trail's layers and sources disappear.
            if (syncHelper.isTrackSelected(trailSource)) {
                syncHelper.setTrackSelection(null, null, null);
            }
            HashMap<LayerId, Layer> trailLayers = trailSource.offsetMap;
            HashMap<String, LayerSourceEntry> bitmaps = trailSource.bitmapMap;
            HashMap<LayerId, GeoJsonSource> sources = trailSource.iconMap;
            if (!trailLayers.isEmpty()) {
                for (Layer layer : trailSource.offsetMap.values()) {owner.appContext.layerManager.removeLayer(layer);}
            }
            if (!sources.isEmpty()) {
                for (Source source : sources.values()) {if (style != null) {style.removeSource(source);}}
            }
            if (!bitmaps.isEmpty()) {
                for (LayerSourceEntry entry : bitmaps.values()) {if (style != null) {style.removeImage(entry.iconId);}}
            }
            owner.sourcesById.remove(trailSource.trailUri);
        }
        // An InterruptedException is not reported, while any other error is logged and shown as an
        // alert.
        if (t != null && !(t instanceof InterruptedException)) {
            Logger2.e("Exception caught", t);
            GeoUtils.showAlertDialog(null, R.string.error, R.string.cannot_load_trail_data, false);
        }
        // The progress view is removed and refreshTask is cleared only after the layers are
        // updated, so the owner sees this task as running until then.
        owner.updateTrailLayers();
        owner.appContext.progressManager.removeInfoView(progressIndicator);
        owner.refreshTask = null;
    }
}
