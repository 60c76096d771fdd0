/*
 * Loads the trail chosen for editing off the main thread. Back on the main thread, it installs the
 * trail as the controller's edit session and, when the map needs rebuilding, creates the GeoJSON
 * sources and line and symbol layers for tracks, waypoints and their handles. A progress indicator
 * is added in onPreExecute and removed on completion or cancellation. doInBackground returns any
 * Throwable instead of throwing it, so onPostExecute chooses between an error alert and the
 * success path. The controller's loadTask field is cleared at the end of a completed run.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.maplibre.android.maps.Style;
import org.maplibre.android.style.expressions.Expression;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.layers.PropertyFactory;
import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;

import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

/**
 * Loads the current trail in the background and, once loaded, builds the edit layers on the map.
 */
public final class TrailLoadTask extends AsyncTask<Void, Void, Throwable> {
    // A reference to the enclosing EditTrailController instance.
    public final EditTrailController controller;
    // An indicator shown while the task is in progress.
    public ActivityNavigator controller2;
    // The edit session loaded or reused by this task.
    public TrailLayerBuilder editState;

    public TrailLoadTask(EditTrailController controller) {
        super();
        this.controller = controller;
    }

    /**
     * Returns the caught Throwable on failure and null otherwise, including when cancelled after
     * the fetch. editState is left set so onPostExecute can read it.
     */
    @Override public final Throwable doInBackground(Void[] params) {
        final AppContext _context = controller.activity;

        try {
            Trail trail = _context.trailRepository.getTrail(_context.settings.editingTrailId);
            if (isCancelled()) {
                return null;
            }

            // Example: a loaded session for the same trail id is kept unchanged, while a session
            // for another id, or one not yet loaded, is replaced.
            TrailLayerBuilder existingState = controller.editSession;
            editState = existingState;
            // reuse the current session if it is already loaded for the same trail.
            if (existingState == null ||
                    !(existingState.trail != null && existingState.trail._id.equals(trail._id) && existingState.loaded)) {
                editState = new TrailLayerBuilder();
                // populate the new session.
                editState.setTrail(trail);
                editState.loadLanguage(_context);
            }
        } catch (Throwable t) {
            return t;
        }
        return null;
    }

    /**
     * Once cancel takes effect this runs instead of onPostExecute, so only the indicator is
     * cleaned up.
     */
    @Override public final void onCancelled() {
      // remove the indicator from EditTrailController.activity.progressManager
      controller.activity.progressManager.removeInfoView(controller2);
    }

    /**
     * On failure, the UI is refreshed whatever the error. On success the loaded session replaces
     * the controller's session only if it is a different object.
     */
    @Override public final void onPostExecute(Throwable result) {
        final AppContext _context = controller.activity;
        if (result != null) {
            // An InterruptedException skips the alert and leaves the stored trail id in place.
            if (!(result instanceof InterruptedException)) {
                Logger2.error("Exception caught", result);
                GeoUtils.showAlertDialog(null, R.string.error, R.string.cannot_load_trail_data, false);
                // clear trailId in alert settings if failed to load.
                _context.settings.editingTrailId = null;
                _context.settings.save();
            }
            controller.refreshUi();
        } else {
            // store current trailId to settings.
            _context.settings.editingTrailId = editState.trail._id;
            _context.settings.save();
            // Selection and command history are cleared only when the session object changes; a
            // reused session keeps them.
            if (editState != controller.editSession) {
                controller.editSession = editState;
                controller.selectedTrack = null;
                controller.selectedWaypoint = null;
                controller.commandHistory.clear();
            }
            // Read back from the controller because the branch above may have just replaced it;
            // this local shadows the field.
            TrailLayerBuilder editState = controller.editSession;
            if (editState != null) {
                // initialize layers.
                ArrayList<Feature>
                    symbols = editState.symbolList,
                    sources = editState.pendingSources,
                    layers = editState.pendingLayers,
                    features = editState.featureList;
                HashMap<LayerId, GeoJsonSource>
                    sourceMap = editState.iconMap;
                HashMap<LayerId, Layer>
                    layerMap = editState.offsetMap;
                int selectedTrackIndex = -1,
                    selectedWaypointIndex = -1;
                // Layers are rebuilt only for a loaded session whose layer map is empty while the
                // controller has a map; otherwise existing layers stay as they are.
                final boolean reinitializeMap = editState.loaded && layerMap.isEmpty() && controller.hasMap();
                // Roughly half opacity for the unselected tracks, handles and waypoints; the
                // selected layers set no opacity.
                float baseAlpha = 0.49803922f;
                if (reinitializeMap) {
                    // re-initialize map layers.
                    Style _map = controller.mapHolder.getStyle();
                    controller.addEditIcons(editState);
                    Expression
                        handleOffset = editState.buildIconLayout();
                    Iterator<PathSegment2>
                        validTrackIt = editState.iconItems.iterator();
                    // Empty tracks are removed from the session first, because the loop below
                    // reads each track's first and last point.
                    while (validTrackIt.hasNext()) {
                        PathSegment2 mutableTrack = validTrackIt.next();
                        if (mutableTrack.points.isEmpty()) {
                            validTrackIt.remove();
                        }
                    }
                    // add tracks, waypoints, handles.
                    for (PathSegment2 mutableTrack : editState.iconItems) {
                        List<GeodesicLatLng> points = mutableTrack.points;
                        layers.add(controller.buildLineFeature(points));
                        features.add(controller.buildTrackFeature(points.get(0), true));
                        features.add(controller.buildTrackFeature(points.get(points.size() -1), false));
                    }
                    // Waypoint i's feature goes to sources at i and its handle to symbols at i,
                    // keeping both lists aligned by index.
                    for (IndexedPoint labeledMarker : editState.labelItems) {
                        sources.add(controller.buildWaypointFeature(labeledMarker));
                        symbols.add(controller.buildHandleFeature(labeledMarker.point));
                    }
                    // A negative index is treated below as no selection.
                    if (controller.selectedTrack != null) {
                        selectedTrackIndex = GeoUtils.indexOfIdentity(
                            editState.iconItems, controller.selectedTrack);
                    }
                    if (controller.selectedWaypoint != null) {
                        selectedWaypointIndex = GeoUtils.indexOfIdentity(
                            editState.labelItems, controller.selectedWaypoint);
                    }

                    // add normal track layer.
                    GeoJsonSource _source = new GeoJsonSource(
                        editState.sourceId(), FeatureCollection.fromFeatures(layers));
                    // Each source goes into sourceMap and each layer into layerMap under its
                    // LayerId, so a later run finds layerMap non-empty and skips this rebuild.
                    sourceMap.put(LayerId.normalTrack, _source);
                    // Without a style the source is only recorded, not added to the map.
                    if (_map != null) {
                        _map.addSource(_source);
                    }
                    Layer
                        layer = new LineLayer(editState.layerId(), _source.getId());
                    layer.setProperties(
                            PropertyFactory.lineOpacity(baseAlpha),
                            PropertyFactory.lineColor(editState.trailColor),
                            PropertyFactory.lineWidth(5f));
                    // filter out features flagged by "isHidden". The handle and waypoint layers
                    // repeat it; the selected layers have no filter.
                    ((LineLayer) layer).setFilter(Expression.not(Expression.has("isHidden")));
                    layerMap.put(LayerId.normalTrack, layer);
                    // publish layer.
                    _context.layerManager.addLayerAtLevel(60, layer);

                    // add normal track handle layer.
                    _source = new GeoJsonSource(
                        editState.sourceId(), FeatureCollection.fromFeatures(features));
                    sourceMap.put(LayerId.normalTrackHandle, _source);
                    if (_map != null) {
                        _map.addSource(_source);
                    }
                    layer = new SymbolLayer(editState.layerId(), _source.getId());
                    layer.setProperties(
                        PropertyFactory.iconAllowOverlap(true),
                        PropertyFactory.iconIgnorePlacement(true),
                        PropertyFactory.iconImage(Expression.get("icon_id")),
                        PropertyFactory.iconOpacity(baseAlpha),
                        PropertyFactory.iconOffset(handleOffset));
                    ((SymbolLayer) layer).setFilter(Expression.not(Expression.has("isHidden")));
                    layerMap.put(LayerId.normalTrackHandle, layer);
                    // publish layer.
                    _context.layerManager.addLayerAtLevel(60, layer);

                    // add normal waypoint & their handles.
                    ArrayList<Feature> waypointFeatures =
                        new ArrayList<>(controller.editSession.pendingSources.size() << 1);
                    for (int i = 0; i < controller.editSession.pendingSources.size(); i++) {
                        waypointFeatures.add(controller.editSession.pendingSources.get(i));
                        waypointFeatures.add(controller.editSession.symbolList.get(i));
                    }
                    _source = new GeoJsonSource(editState.sourceId(), FeatureCollection.fromFeatures(waypointFeatures));
                    sourceMap.put(LayerId.normalWaypointAndHandle, _source);
                    if (_map != null) {
                        _map.addSource(_source);
                    }
                    layer = new SymbolLayer(editState.layerId(), _source.getId());
                    layer.setProperties(
                        PropertyFactory.iconAllowOverlap(true),
                        PropertyFactory.iconIgnorePlacement(true),
                        PropertyFactory.iconImage(Expression.get("icon_id")),
                        PropertyFactory.iconOpacity(baseAlpha),
                        PropertyFactory.iconOffset(handleOffset));
                    ((SymbolLayer) layer).setFilter(Expression.not(Expression.has("isHidden")));
                    layerMap.put(LayerId.normalWaypointAndHandle, layer);
                    // publish layer.
                    _context.layerManager.addLayerAtLevel(60, layer);

                    // add selected track layer.
                    GeoJsonSource _source2 = selectedTrackIndex < 0?
                        new GeoJsonSource(editState.sourceId()) :
                        new GeoJsonSource(editState.sourceId(), layers.get(selectedTrackIndex));
                    sourceMap.put(LayerId.selectedTrack, _source2);
                    if (_map != null) {
                        _map.addSource(_source2);
                    }
                    layer = new LineLayer(editState.layerId(), _source2.getId());
                    layer.setProperties(
                        PropertyFactory.lineColor(editState.trailColor),
                        PropertyFactory.lineWidth(5f));
                    layerMap.put(LayerId.selectedTrack, layer);
                    // publish layer.
                    _context.layerManager.addLayerAtLevel(60, layer);

                    // add selected waypoint layer.
                    GeoJsonSource _source3 = selectedWaypointIndex < 0?
                        new GeoJsonSource(editState.sourceId()) :
                        new GeoJsonSource(editState.sourceId(), sources.get(selectedWaypointIndex));
                    sourceMap.put(LayerId.selectedWaypoint, _source3);
                    if (_map != null) {
                        _map.addSource(_source3);
                    }
                    layer = new SymbolLayer(editState.layerId(), _source3.getId());
                    layer.setProperties(
                        PropertyFactory.iconAllowOverlap(true),
                        PropertyFactory.iconIgnorePlacement(true),
                        PropertyFactory.iconImage(Expression.get("icon_id")),
                        PropertyFactory.iconOffset(handleOffset));
                    layerMap.put(LayerId.selectedWaypoint, layer);
                    // publish layer.
                    _context.layerManager.addLayerAtLevel(60, layer);

                    // add selected waypoint/track handle layer.
                    ArrayList<Feature> handleFeatures = new ArrayList<>(2);
                    if (selectedTrackIndex >= 0) {
                        // Example: selected track 3 uses features 6 and 7, its start and end
                        // handles. A selected track takes precedence over a selected waypoint.
                        int featureStart = selectedTrackIndex << 1;
                        handleFeatures.addAll(features.subList(featureStart, featureStart + 2));
                    } else if (selectedWaypointIndex >= 0) {
                        handleFeatures.add(symbols.get(selectedWaypointIndex));
                    }
                    GeoJsonSource _source4 = handleFeatures.isEmpty()?
                        new GeoJsonSource(editState.sourceId()) :
                        new GeoJsonSource(editState.sourceId(), FeatureCollection.fromFeatures(handleFeatures));
                    sourceMap.put(LayerId.selectedHandle, _source4);
                    if (_map != null) {
                        _map.addSource(_source4);
                    }
                    layer = new SymbolLayer(editState.layerId(), _source4.getId());
                    layer.setProperties(
                        PropertyFactory.iconAllowOverlap(true),
                        PropertyFactory.iconIgnorePlacement(true),
                        PropertyFactory.iconImage(Expression.get("icon_id")),
                        PropertyFactory.iconOffset(handleOffset));
                    layerMap.put(LayerId.selectedHandle, layer);
                    // publish layer.
                    _context.layerManager.addLayerAtLevel(60, layer);
                }
            }
            controller.refreshUi();
            // pendingAction asks for one zoom to the trail after loading, done only for a shown
            // trail with tracks or waypoints; the flag is reset regardless.
            if (controller.pendingAction) {
                TrailRepository trailRepository = _context.trailRepository;
                Trail trail = controller.editSession.trail;
                if (trail.isShown && trail.hasTracksOrWaypoints()) {
                    trailRepository.zoomToTrail(controller.editSession.trail);
                }
            }

            controller.pendingAction = false;

            // A queued follow-up runs once and is then cleared so a later load does not run it
            // again.
            if (controller.trackManager != null) {
                controller.trackManager.execute();
                controller.trackManager = null;
            }
        }
        // Both outcomes end here: the indicator is removed, trails refresh asynchronously and the
        // controller's loadTask reference is cleared.
        _context.progressManager.removeInfoView(controller2);
        _context.trailRepository.refreshTrailsAsync();

        controller.loadTask = null;
    }

    /**
     * Runs on the main thread before doInBackground, so the indicator exists before onCancelled or
     * onPostExecute removes it.
     */
    @Override public final void onPreExecute() {
        final AppContext _context = controller.activity;
        // create an indicator to show the task is in progress.
        controller2 = new ActivityNavigator(
            _context.context.getString(R.string.opening_trail_for_edit));
        // show the indicator while the task runs.
        _context.progressManager.addInfoView(controller2);
    }
}
