/*
 * Runs a background recording thread and a map-side update step for one live track. run blocks on
 * pendingEvents, filters points by distance, detects segment breaks, batches accepted points into
 * PathSegment2 lists for a TrackWorker, and forwards point, reset and waypoint messages through
 * enqueue into processedEvents. processEvents drains that queue into the shared TrailLayerBuilder,
 * which holds segments of at most 1000 points, waypoints and distance and duration totals, and
 * then builds, updates or tears down the MapLibre images, GeoJSON sources, layers and recording
 * indicator. run sets stopped before its final kind 1 message, so that last pass removes the
 * overlay.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.maplibre.android.maps.Style;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.expressions.Expression;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.layers.PropertyFactory;
import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.Source;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.Point;

import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

public final class TrackRecorder extends Thread {

    /**
     * Applied with an empty top-image whenever the indicator layer is hidden; one shared instance
     * is reused on every update.
     */
    public final StringProperty hiddenLayout = new StringProperty("visibility", "none");

    /**
     * Applied together with top-image and location whenever the indicator is shown.
     */
    public final StringProperty visibleLayout = new StringProperty("visibility", "visible");

    public final TrackTask updateTask = new TrackTask(this, (byte) 0);

    public final TrackTask sampleTask = new TrackTask(this, (byte) 1);

    /**
     * Posted by enqueue, when asked to post, to the Handler held in service.values.
     */
    public final TrackTask postTask = new TrackTask(this, (byte) 2);

    /**
     * Inbound messages; run takes them one at a time, blocking while empty, and a kind 1 message
     * ends its loop.
     */
    public final LinkedBlockingQueue pendingEvents = new LinkedBlockingQueue<>();

    /**
     * Hand-off from run to processEvents: filled by enqueue and drained by polling, so the
     * producer never blocks on it.
     */
    public final ConcurrentLinkedQueue processedEvents = new ConcurrentLinkedQueue<>();

    public boolean hasPendingUpdate;

    /**
     * Sum of distanceTo between consecutive points inside segments, in the units run compares
     * against its metre thresholds converted to angles; reset to 0 by kinds 1 and 7.
     */
    public double distanceAccum;

    /**
     * Sum of forward time gaps between consecutive points inside segments, in the units of
     * point.time; a gap with an unset or non-increasing time adds 0.
     */
    public long durationAccum;

    /**
     * Largest point.time among the waypoints in labelItems, 0 when there are none; raised on add
     * and rescanned only when a removed waypoint held it.
     */
    public long maxTimestamp;

    public boolean hasNewSegment;

    /**
     * Last point received by run, set even when the distance filter rejects it; cleared by kinds 3
     * and 7. The indicator prefers it over currentPoint.
     */
    public GeodesicLatLng latestPoint;

    /**
     * Position and icon id last written to the indicator layer; processEvents compares against
     * them so unchanged values are not written again, and clears both when hiding.
     */
    public GeodesicLatLng indicatorPoint;

    /**
     * Set once run leaves its loop; from then on processEvents treats the overlay as inactive and
     * removes it.
     */
    public boolean stopped;

    public String indicatorImage;

    /**
     * The style layer LAYER_LEVEL_RECORD_INDICATOR, fetched when the overlay's layers are created
     * and dropped on teardown; indicator updates happen only while it is non-null.
     */
    public Layer indicatorLayer;

    /**
     * Holds this track's segments (iconItems), its waypoints (labelItems), their built features
     * (pendingLayers, pendingSources) and the images, layers and sources keyed in bitmapMap,
     * offsetMap and iconMap.
     */
    public final TrailLayerBuilder state;

    public final ItemSelectionManager service;

    /**
     * currentPoint as of the last batch dispatched to the worker; a new batch is marked
     * isCriticalSegment when it continues from this point without a stale gap.
     */
    public GeodesicLatLng lastTrackPoint;

    /**
     * Last point that passed the distance filter; it is the reference for the next distance check
     * and segment-break test.
     */
    public GeodesicLatLng currentPoint;

    public TrackRecorder(ItemSelectionManager service) {
        super();
        this.service = service;
        TrailLayerBuilder builder = new TrailLayerBuilder();
        builder.id = 0;
        // Each recorder takes the next value of the shared counter, so ids stay distinct across
        // builders.
        builder.id = TrailLayerBuilder.ID_COUNTER.incrementAndGet();
        this.state = builder;
        // Its track can be selected on the map as a shown trail's can; kind 1 takes it out again.
        ((AppContext) service.host).trailRepository.dirtyTrails.add(builder);
    }

    /**
     * Builds the point feature for one waypoint. The marker's icon entry must already be in
     * data.bitmapMap, because icon_id is read from it.
     */
    public static Feature createFeature(TrailLayerBuilder data, IndexedPoint waypoint) {
        WaypointMarker marker = WaypointMarker.lookup(waypoint.symbol, true);
        LayerSourceEntry pair = (LayerSourceEntry) data.bitmapMap.get(marker.name);
        Feature feature = Feature.fromGeometry(waypoint.point.toPoint());
        String name = waypoint.name;
        // The short label is capped by ellipsize at 15 and the long one at 150; a null name gives
        // empty strings for both.
        feature.addStringProperty("name", name != null ? GeoUtils.ellipsize(15, name) : "");
        feature.addStringProperty("lname", name != null ? GeoUtils.ellipsize(150, name) : "");
        feature.addStringProperty("icon_id", pair.iconId);
        // Identity hash of the waypoint object, so the feature refers to that exact instance
        // rather than to equal content.
        feature.addStringProperty("waypoint", String.valueOf(System.identityHashCode(waypoint)));
        return feature;
    }

    /**
     * Events queued with post false wait until a later posted task drains the queue.
     */
    public final void enqueue(RecorderMessage event, boolean post) {
        processedEvents.offer(event);
        if (post) {
            ((Handler) service.values).post(postTask);
        }
    }

    /**
     * Linear rescan of labelItems that skips null entries; an empty list leaves 0.
     */
    public final void recomputeMaxTimestamp() {
        maxTimestamp = 0L;
        List labelItems = state.labelItems;
        for (int index = 0, size = labelItems.size(); index < size; index++) {
            IndexedPoint waypoint = (IndexedPoint) labelItems.get(index);
            if (waypoint != null) {
                long timestamp = waypoint.point.time;
                if (timestamp > maxTimestamp) {
                    maxTimestamp = timestamp;
                }
            }
        }
    }

    /**
     * Drains processedEvents into state, then syncs the map overlay and the indicator. Returns
     * true when the distance or duration totals changed or a reset happened.
     */
    public final boolean processEvents() {
        // Used for both the line opacity and the icon opacity.
        Float opacity = 0.49803922F;
        // Third location coordinate of the indicator, always 0.
        Double altitude = 0.0;
        boolean hasTrackModel = false;
        boolean hasVisualUpdate = false;
        boolean statsChanged = false;
        // With nothing queued, only the overlay and indicator sync below runs.
        if (!processedEvents.isEmpty()) {
            List segments = state.iconItems;
            ArrayList pendingSources = state.pendingSources;
            // Resume the last segment: its point list and its final point let point events
            // continue it and measure from its end. A null last element counts as no segment.
            List currentSegmentPoints = segments.isEmpty() || StringUtils2.elementFromEnd(segments, 1) == null ? null : ((PathSegment2) StringUtils2.elementFromEnd(segments, 1)).points;
            GeodesicLatLng previousPoint = currentSegmentPoints == null || currentSegmentPoints.isEmpty() ? null : (GeodesicLatLng) StringUtils2.elementFromEnd(currentSegmentPoints, 1);
            List labelItems = state.labelItems;
            RecorderMessage event = (RecorderMessage) processedEvents.poll();
            while (event != null) {
                switch (event.kind) {
                    // Kinds 1 and 7 wipe the whole track and its features and zero the totals;
                    // only kind 1 also unregisters the track from dirtyTrails, undoing the
                    // constructor.
                    case 1, 7 -> {
                        if (event.kind == 1) {
                            AppContext application = (AppContext) service.host;
                            TrailRepository repository = application.trailRepository;
                            RoutePathTouchListener rm = repository.layerSync;
                            if (rm.isTrackSelected(state)) {
                                rm.setTrackSelection(null, null, null);
                            }
                            repository.dirtyTrails.remove(state);
                        }
                        state.iconItems.clear();
                        state.pendingLayers.clear();
                        state.labelItems.clear();
                        pendingSources.clear();
                        state.refreshOverlay(true);
                        this.distanceAccum = 0.0;
                        this.durationAccum = 0L;
                        maxTimestamp = 0L;
                        RoutePathTouchListener rm = ((AppContext) service.host).trailRepository.layerSync;
                        if (rm.isTrackSelected(state)) {
                            rm.setTrackSelection(null, null, null);
                        }
                        // Clearing these makes the next point start a fresh segment without a
                        // carried point.
                        currentSegmentPoints = null;
                        previousPoint = null;
                        hasTrackModel = true;
                        hasVisualUpdate = true;
                        statsChanged = true;
                    }
                    case 2 -> {
                        GeodesicLatLng currentPoint = ((PointMessage) event).point;
                        // A new segment is needed before the first point or once the last segment
                        // holds 1000 points.
                        if (currentSegmentPoints == null || currentSegmentPoints.size() >= 1000) {
                            // Size the new segment for the run of point events already queued
                            int offset = previousPoint != null ? 2 : 1;
                            // Capacity example: with a carried point and a queue of 3 points
                            // followed by a waypoint, offset goes 2, 3, 4, 5 and stops at the
                            // waypoint without counting it, so the list gets capacity 5. If the
                            // scan meets only points or reaches 1000, the capacity is 1000.
                            RecorderMessage next = event;
                            if (!processedEvents.isEmpty()) {
                                Iterator it = processedEvents.iterator();
                                while (it.hasNext()) {
                                    next = (RecorderMessage) it.next();
                                    if (next.kind != 2 || ++offset >= 1000) {
                                        break;
                                    }
                                }
                            }
                            PathSegment2 segment;
                            if (next.kind == 2) {
                                segment = new PathSegment2(new ArrayList<>(1000));
                            } else {
                                segment = new PathSegment2(new ArrayList<>(offset));
                            }
                            segments.add(segment);
                            currentSegmentPoints = segment.points;
                            // The previous segment's last point is copied in so the line stays
                            // connected; the current point is not added here but on the next pass.
                            if (previousPoint != null) {
                                currentSegmentPoints.add(previousPoint);
                            }
                        } else {
                            // Measuring from previousPoint covers both the carried point in a
                            // fresh segment and the end of a resumed one.
                            currentSegmentPoints.add(currentPoint);
                            if (previousPoint != null) {
                                this.distanceAccum += previousPoint.distanceTo(currentPoint);
                                long timestamp = previousPoint.time;
                                long duration = currentPoint.time;
                                // Example: times 1000 then 4000 add 3000; a previous time of 0, or
                                // a later time not above it, adds 0.
                                if (timestamp > 0 && duration > timestamp) {
                                    duration -= timestamp;
                                } else {
                                    duration = 0;
                                }
                                this.durationAccum += duration;
                                statsChanged = true;
                            }
                            // Consume the following point events directly while the segment has room
                            while (true) {
                                event = (RecorderMessage) processedEvents.poll();
                                // The loop stops on an empty queue, a non-point event or a full
                                // segment; the polled event stays in event rather than being
                                // dropped.
                                if (event == null || event.kind != 2 || currentSegmentPoints.size() >= 1000) {
                                    previousPoint = currentPoint;
                                    break;
                                }
                                GeodesicLatLng nextPoint = ((PointMessage) event).point;
                                currentSegmentPoints.add(nextPoint);
                                this.distanceAccum += currentPoint.distanceTo(nextPoint);
                                long timestamp = currentPoint.time;
                                long duration = nextPoint.time;
                                if (timestamp > 0 && duration > timestamp) {
                                    duration -= timestamp;
                                } else {
                                    duration = 0;
                                }
                                this.durationAccum += duration;
                                currentPoint = nextPoint;
                                statsChanged = true;
                            }
                        }
                        // Called once per run of points rather than once per point.
                        state.refreshOverlay(false);
                        hasTrackModel = true;
                        // continue skips the poll at the end of the outer loop, so the event now
                        // held is processed next: the same point after a segment was created, or
                        // the event that stopped the inner loop.
                        continue;
                    }
                    // Segment break: the next point opens a new segment with no carried point, so
                    // no distance or time is counted across the gap.
                    case 6 -> {
                        currentSegmentPoints = null;
                        previousPoint = null;
                    }
                    case 9 -> {
                        Trail trail = ((TrailMessage) event).trail;
                        // Camera fits only when the trail has content; trail listeners are notified in
                        // every case.
                        if (trail.hasTracksOrWaypoints()) {
                            AppContext application = (AppContext) service.host;
                            application.trailRepository.zoomToTrail(trail);
                        }
                        AppContext application = (AppContext) service.host;
                        TrailRepository repository = application.trailRepository;
                        repository.trailListeners.notifyListeners(repository.trailChangeNotifier);
                    }
                    // Waypoint edit: flag bit 1 removes and bit 2 replaces the entry found by
                    // matching point time; with neither bit the waypoint is appended.
                    case 11 -> {
                        IndexedPoint waypoint = ((WaypointMessage) event).waypoint;
                        byte flags = waypoint.flags;
                        GeodesicLatLng geoPoint = waypoint.point;
                        if ((flags & 1) != 0) {
                            int waypointIndex = GeoUtils.lastIndexOfTime(labelItems, geoPoint.time);
                            if (waypointIndex >= 0) {
                                IndexedPoint removedItem = (IndexedPoint) labelItems.remove(waypointIndex);
                                // pendingSources stays index-aligned with labelItems but may be
                                // shorter while features are not built yet, so it is touched only
                                // if the index exists.
                                if (pendingSources.size() > waypointIndex) {
                                    pendingSources.remove(waypointIndex);
                                }
                                // Only removing the waypoint that held the maximum, or one tied
                                // with it, needs a full rescan.
                                if (removedItem != null && removedItem.point.time >= maxTimestamp) {
                                    recomputeMaxTimestamp();
                                }
                                AppContext application = (AppContext) service.host;
                                TrailRepository repository = application.trailRepository;
                                RoutePathTouchListener rm = repository.layerSync;
                                if (rm.isWaypointSelected(removedItem)) {
                                    rm.setTrackSelection(null, null, null);
                                }
                                state.refreshOverlay(true);
                            }
                        } else if ((flags & 2) != 0) {
                            int waypointIndex = GeoUtils.lastIndexOfTime(labelItems, geoPoint.time);
                            if (waypointIndex >= 0) {
                                // set returns the entry being replaced, and that is what the
                                // selection check must test; the selection is then pointed at the
                                // new waypoint, keeping its trackData.
                                IndexedPoint replacement = (IndexedPoint) labelItems.set(waypointIndex, waypoint);
                                if (pendingSources.size() > waypointIndex) {
                                    pendingSources.set(waypointIndex, createFeature(state, waypoint));
                                }
                                AppContext application = (AppContext) service.host;
                                TrailRepository repository = application.trailRepository;
                                RoutePathTouchListener rm = repository.layerSync;
                                if (rm.isWaypointSelected(replacement)) {
                                    TrailLayerBuilder trackData = rm.trackData;
                                    if (trackData != null) {
                                        rm.setTrackSelection(trackData, waypoint, null);
                                    }
                                }
                            }
                        } else {
                            // Its feature is built in the overlay sync below, which appends
                            // features for any waypoints beyond pendingSources.
                            labelItems.add(waypoint);
                            long timestamp = geoPoint.time;
                            if (timestamp > maxTimestamp) {
                                maxTimestamp = timestamp;
                            }
                            state.refreshOverlay(false);
                        }
                        // Set in all three branches, even when no entry matched the time, so the
                        // waypoint source is sent again.
                        hasVisualUpdate = true;
                    }
                    default -> {
                    }
                }
                event = (RecorderMessage) processedEvents.poll();
            }
        }
        AppContext application = (AppContext) service.host;
        MapHelper trackMap = application.recordingController.trackRecorder;
        Style map = trackMap == null ? null : trackMap.getStyle();
        RecordingController recordingController = application.recordingController;
        // The overlay is shown only while the recorder setting is open, the map helper has a
        // style, and run has not stopped.
        boolean overlayActive = application.settings.recorderOpened && recordingController.trackRecorder != null && recordingController.trackRecorder.getStyle() != null && !stopped;
        // Keys in bitmapMap for the two indicator icons.
        String stoppedIcon = "record_stopped_indicator_marker";
        String gpsIcon = "recording_indicator_marker";
        if (overlayActive) {
            HashMap bitmapMap = state.bitmapMap;
            HashMap offsetMap = state.offsetMap;
            HashMap iconMap = state.iconMap;
            ArrayList waypointFeatures = state.pendingSources;
            ArrayList trackFeatures = state.pendingLayers;
            // Images are registered only when bitmapMap is empty, that is, on the first active
            // pass and after a teardown has cleared it.
            if (bitmapMap.isEmpty()) {
                Style map2 = application.recordingController.trackRecorder.getStyle();
                if (map2 != null) {
                    Iterator it = bitmapMap.values().iterator();
                    while (it.hasNext()) {
                        LayerSourceEntry next = (LayerSourceEntry) it.next();
                        map2.removeImage(next.iconId);
                    }
                }
                bitmapMap.clear();
                if (map2 != null) {
                    LinkedHashMap markerMap = WaypointMarker.MARKERS;
                    // Sized for every marker plus the two indicator icons.
                    HashMap imageMap = new HashMap<>(((Collection) markerMap.values()).size() + 2);
                    Iterator it = ((Collection) markerMap.values()).iterator();
                    while (it.hasNext()) {
                        WaypointMarker marker = (WaypointMarker) it.next();
                        String markerName = marker.name;
                        int iconRes = marker.iconRes;
                        if (!bitmapMap.containsKey(markerName)) {
                            String iconId = state.iconId(iconRes);
                            // Marker icons are tinted with the trail colour; the two indicator
                            // icons below are decoded untinted.
                            Bitmap bitmap = GeoUtils.tintBitmap(application.context, iconRes, state.trailColor);
                            bitmapMap.put(marker.name, new LayerSourceEntry(iconId, bitmap));
                            imageMap.put(iconId, bitmap);
                        }
                    }
                    String iconId = state.iconId(R.drawable.recording_indicator_marker);
                    Bitmap decoded = GeoUtils.decodeBitmap(application.context, R.drawable.recording_indicator_marker);
                    bitmapMap.put(gpsIcon, new LayerSourceEntry(iconId, decoded));
                    imageMap.put(iconId, decoded);
                    String stoppedIconId = state.iconId(R.drawable.record_stopped_indicator_marker);
                    Bitmap stoppedDecoded = GeoUtils.decodeBitmap(application.context, R.drawable.record_stopped_indicator_marker);
                    bitmapMap.put("record_stopped_indicator_marker", new LayerSourceEntry(stoppedIconId, stoppedDecoded));
                    imageMap.put(stoppedIconId, stoppedDecoded);
                    // All images go to the style in one call.
                    map2.addImages(imageMap);
                }
            }
            List trackItems = state.iconItems;
            int trackSize = trackItems.size();
            int sourceSize = trackFeatures.size();
            // Extend the last line feature with points appended to its segment since the last update
            if (sourceSize > 0 && sourceSize <= trackSize) {
                int index = sourceSize - 1;
                PathSegment2 segment = (PathSegment2) trackItems.get(index);
                Feature feature = (Feature) trackFeatures.get(index);
                if (segment != null && feature != null) {
                    List points = segment.points;
                    List lineCoords = ((LineString) feature.geometry()).coordinates();
                    if (points != null && lineCoords != null && lineCoords.size() < points.size()) {
                        List chunk = points.subList(lineCoords.size(), points.size());
                        Double referenceLongitude = lineCoords.size() > 0 ? Double.valueOf(((Point) StringUtils2.elementFromEnd(lineCoords, 1)).longitude()) : null;
                        lineCoords.addAll(GeoUtils.toPoints(chunk, referenceLongitude, state.bounds));
                    }
                }
            }
            // Segments with no feature yet, such as ones opened since the last sync or all of them
            // after a teardown, get a new line feature.
            if (sourceSize < trackSize) {
                for (int index = sourceSize; index < trackSize; index++) {
                    List coords = GeoUtils.toPoints(((PathSegment2) trackItems.get(index)).points, null, state.bounds);
                    trackFeatures.add(Feature.fromGeometry(LineString.fromLngLats(coords)));
                }
            }
            List waypointItems = state.labelItems;
            int waypointSize = waypointItems.size();
            int previousLabelCount = waypointFeatures.size();
            // Same catch-up for waypoints; it relies on pendingSources matching labelItems index
            // by index.
            if (previousLabelCount < waypointSize) {
                for (int index = previousLabelCount; index < waypointSize; index++) {
                    Feature wpFeature = createFeature(state, (IndexedPoint) waypointItems.get(index));
                    waypointFeatures.add(wpFeature);
                }
            }
            // An empty offsetMap means no layers exist yet, either on first activation or after a
            // teardown. Both sources and both layers are then created at level 30, and the
            // indicator layer is looked up.
            if (offsetMap.isEmpty()) {
                Source sourceLayer = new GeoJsonSource(state.sourceId(), FeatureCollection.fromFeatures(trackFeatures));
                iconMap.put(LayerId.normalTrack, sourceLayer);
                if (map != null) {
                    map.addSource(sourceLayer);
                }
                Layer layer = new LineLayer(state.layerId(), sourceLayer.getId());
                layer.setProperties(new ObjectProperty("line-opacity", opacity), PropertyFactory.lineColor(state.trailColor), PropertyFactory.lineWidth(5.0F));
                offsetMap.put(LayerId.normalTrack, layer);
                application.layerManager.addLayerAtLevel(30, layer);
                Source geometry2 = new GeoJsonSource(state.sourceId(), FeatureCollection.fromFeatures(waypointFeatures));
                iconMap.put(LayerId.normalWaypoint, geometry2);
                if (map != null) {
                    map.addSource(geometry2);
                }
                Layer symbolLayer = new SymbolLayer(state.layerId(), geometry2.getId());
                symbolLayer.setProperties(PropertyFactory.iconAllowOverlap(true), PropertyFactory.iconIgnorePlacement(true), PropertyFactory.iconImage(Expression.get("icon_id")), PropertyFactory.iconOpacity(opacity), PropertyFactory.iconOffset(state.buildIconLayout()));
                offsetMap.put(LayerId.normalWaypoint, symbolLayer);
                application.layerManager.addLayerAtLevel(30, symbolLayer);
                // If the indicator already had a position and an image, it is shown again at once;
                // location is written as latitude, longitude, altitude.
                if (map != null) {
                    Layer recordIndicator = map.getLayer("LAYER_LEVEL_RECORD_INDICATOR");
                    indicatorLayer = recordIndicator;
                    if (recordIndicator != null) {
                        GeodesicLatLng point = indicatorPoint;
                        if (point != null) {
                            String image = indicatorImage;
                            if (image != null) {
                                StringProperty imagePatch = new StringProperty("top-image", image);
                                Double[] coords = new Double[3];
                                coords[0] = point.latitude;
                                coords[1] = indicatorPoint.longitude;
                                coords[2] = altitude;
                                recordIndicator.setProperties(visibleLayout, imagePatch, new ObjectProperty("location", coords));
                            }
                        }
                    }
                }
                // Reapplies the current selection with its own values now that the layers are
                // rebuilt.
                if (application.trailRepository.layerSync.isTrackSelected(state)) {
                    RoutePathTouchListener rm = application.trailRepository.layerSync;
                    rm.setTrackSelection(rm.trackData, rm.selectedWaypoint, rm.trackHandlePoints);
                }
            } else {
                // Otherwise the whole feature collection is sent again, but only when the track or
                // the waypoints changed or new features were added.
                if (hasTrackModel || sourceSize != trackSize) {
                    GeoJsonSource trackSource = (GeoJsonSource) iconMap.get(LayerId.normalTrack);
                    if (trackSource != null) {
                        trackSource.setGeoJson(FeatureCollection.fromFeatures(trackFeatures));
                    }
                }
                if (hasVisualUpdate || previousLabelCount != waypointSize) {
                    GeoJsonSource waypointSource = (GeoJsonSource) iconMap.get(LayerId.normalWaypoint);
                    if (waypointSource != null) {
                        waypointSource.setGeoJson(FeatureCollection.fromFeatures(waypointFeatures));
                    }
                }
            }
        } else {
            // Inactive: hide the indicator, remove the layers, sources and images, and clear the
            // built features so the next active pass rebuilds everything from state.
            Layer indicatorLayerRef = indicatorLayer;
            if (indicatorLayerRef != null) {
                indicatorLayerRef.setProperties(hiddenLayout, new StringProperty("top-image", ""));
                indicatorLayer = null;
            }
            HashMap layers = state.offsetMap;
            HashMap bitmaps = state.bitmapMap;
            HashMap sources = state.iconMap;
            Iterator it = layers.values().iterator();
            while (it.hasNext()) {
                Layer entry = (Layer) it.next();
                application.layerManager.removeLayer(entry);
            }
            state.offsetMap.clear();
            Iterator it2 = sources.values().iterator();
            while (it2.hasNext()) {
                GeoJsonSource garbageSource = (GeoJsonSource) it2.next();
                if (map != null) {
                    map.removeSource(garbageSource);
                }
            }
            sources.clear();
            state.pendingLayers.clear();
            state.pendingSources.clear();
            Iterator it3 = bitmaps.values().iterator();
            while (it3.hasNext()) {
                LayerSourceEntry pair = (LayerSourceEntry) it3.next();
                if (map != null) {
                    map.removeImage(pair.iconId);
                }
            }
            // An empty bitmapMap makes the next active pass register the images again.
            bitmaps.clear();
        }
        // The indicator follows the last received point, falling back to the last accepted one.
        GeodesicLatLng target = latestPoint;
        if (target == null) {
            target = currentPoint;
        }
        // The indicator is touched only while its layer is known, which needs an earlier active
        // pass to have found it.
        if (indicatorLayer != null) {
            boolean changed;
            if (overlayActive && target != null) {
                // The GPS icon is used only when settings.recordingTrack is set, the gps provider
                // is enabled and the controller has a fix; otherwise the stopped icon is used.
                String selectedIcon = application.settings.recordingTrack && application.locationManager.isProviderEnabled("gps") && application.recordingController.hasFix ? gpsIcon : stoppedIcon;
                LayerSourceEntry entry = (LayerSourceEntry) state.bitmapMap.get(selectedIcon);
                if (indicatorPoint != null) {
                    if (!target.equals(indicatorPoint)) {
                        indicatorPoint = target;
                        changed = true;
                    } else {
                        changed = false;
                    }
                    // entry is non-null here because the active pass above registered both
                    // indicator icons in bitmapMap.
                    if (!indicatorImage.equals(entry.iconId)) {
                        indicatorImage = entry.iconId;
                        changed = true;
                    }
                } else {
                    indicatorPoint = target;
                    indicatorImage = entry.iconId;
                    changed = true;
                }
            } else if (indicatorPoint == null) {
                changed = false;
            } else {
                indicatorPoint = null;
                indicatorImage = null;
                changed = true;
            }
            // Properties are written only on change; the return value is statsChanged either way.
            if (changed) {
                GeodesicLatLng point = indicatorPoint;
                Layer overlay = indicatorLayer;
                if (point != null) {
                    StringProperty imagePatch2 = new StringProperty("top-image", indicatorImage);
                    Double[] coords2 = new Double[]{point.latitude, indicatorPoint.longitude, altitude};
                    overlay.setProperties(visibleLayout, imagePatch2, new ObjectProperty("location", coords2));
                    return statsChanged;
                }
                overlay.setProperties(hiddenLayout, new StringProperty("top-image", ""));
            }
        }
        return statsChanged;
    }

    /**
     * Recording loop for this thread's whole life: it reads settings, starts a TrackWorker and an
     * optional save timer, handles messages until kind 1 or any Throwable, then shuts down.
     */
    @Override
    public final void run() {
        // The lock on service.sizes is held until this method returns, so another thread locking
        // it waits for this recording to end.
        synchronized (service.sizes) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // Receives batches as SegmentMessage, plus the forwarded kind 7, kind 8 and stop
            // messages.
            TrackWorker worker = new TrackWorker(this);
            worker.start();
            AlertSettings settings = ((AppContext) service.host).settings;
            int minInterval = settings.recordFrequency;
            int maxInterval = settings.recordSaveFrequency;
            // Distances in metres become angles on the Earth's mean radius
            double minDistance = settings.minPointDistanceInRecordSegment / 6.371009E06;
            double minimumSeparation = settings.maxPointDistanceInRecordSegment / 6.371009E06;
            // Minutes to milliseconds: 5 becomes 300000.
            long maxGapTimeMillis = settings.maxPointTimeIntervalInRecordSegment * 60000L;
            Timer timer;
            // Timed batching happens only when the save frequency exceeds the record frequency;
            // seconds become milliseconds, so 60 gives a 60000 ms delay and period. Otherwise each
            // accepted point goes to the worker at once.
            if (maxInterval > minInterval) {
                timer = new Timer();
                long delay = maxInterval * 1000;
                timer.schedule(new ExpiryTask(this, (byte) 0), delay, delay);
            } else {
                timer = null;
            }
            // Time of the last flush, used to shorten the first delay when the timer is
            // rescheduled.
            long startTime = SystemClock.elapsedRealtime();
            // Segments collected since the last flush; replaced by a new list after each dispatch,
            // so the worker keeps the old one.
            ArrayList pathSegments = new ArrayList<>(1);
            try {
                // Fixed at the start of each batch: true when the batch continues from
                // lastTrackPoint without a stale gap.
                boolean isCriticalSegment = false;
                loop:
                while (true) {
                    RecorderMessage entry = (RecorderMessage) pendingEvents.take();
                    switch (entry.kind) {
                        case 1 -> {
                            break loop;
                        }
                        case 2 -> {
                            // latestPoint moves even for rejected points, so the indicator can
                            // follow them while the track does not.
                            GeodesicLatLng newPoint = latestPoint = ((PointMessage) entry).point;
                            GeodesicLatLng previous = currentPoint;
                            // Accept the first point, any point when the filter is 0 or less, or a
                            // point at least minDistance away. Example: with a 10 m minimum, a
                            // point 6 m away is dropped.
                            if (previous == null || minDistance <= 0.0 || previous.distanceTo(newPoint) >= minDistance) {
                                boolean startsNewSegment = ItemSelectionManager.isStale(currentPoint, latestPoint, minimumSeparation, maxGapTimeMillis);
                                currentPoint = latestPoint;
                                // The kind 6 break is queued before the point so processEvents
                                // opens a new segment for it; the break itself is not posted, but
                                // the point's enqueue below may post.
                                if (startsNewSegment) {
                                    enqueue(new RecorderMessage(6), false);
                                }
                                // Posting is immediate while the recording controller is active or
                                // once 1000 events are waiting; otherwise events stay queued.
                                enqueue(entry, ((AppContext) service.host).recordingController.active || processedEvents.size() >= 1000);
                                if (pathSegments.isEmpty()) {
                                    GeodesicLatLng last = lastTrackPoint;
                                    isCriticalSegment = last != null && !ItemSelectionManager.isStale(last, latestPoint, minimumSeparation, maxGapTimeMillis);
                                }
                                // A new batch segment gets capacity for about one save window:
                                // record 5 s and save 60 s give 60 / 5 + 1 = 13, and a record
                                // frequency of 0 or less counts as 1.
                                if (!pathSegments.isEmpty() && !startsNewSegment) {
                                    ((PathSegment2) pathSegments.get(pathSegments.size() - 1)).points.add(latestPoint);
                                } else {
                                    int expectedWindows = maxInterval <= minInterval ? 1 : maxInterval / (minInterval <= 0 ? 1 : minInterval) + 1;
                                    ArrayList list = new ArrayList<>(expectedWindows);
                                    list.add(latestPoint);
                                    pathSegments.add(new PathSegment2(list));
                                }
                                // Without a timer, every accepted point is flushed as its own
                                // batch.
                                if (maxInterval <= minInterval) {
                                    worker.dispatch(new SegmentMessage(pathSegments, isCriticalSegment, null));
                                    lastTrackPoint = currentPoint;
                                    pathSegments = new ArrayList<>(1);
                                    startTime = SystemClock.elapsedRealtime();
                                }
                            }
                        }
                        // Clears the received point, so the indicator falls back to currentPoint.
                        case 3 -> latestPoint = null;
                        // Flushes the current batch, if there is one, and restarts the window.
                        case 4 -> {
                            if (!pathSegments.isEmpty()) {
                                worker.dispatch(new SegmentMessage(pathSegments, isCriticalSegment, null));
                                lastTrackPoint = currentPoint;
                                pathSegments = new ArrayList<>(1);
                                startTime = SystemClock.elapsedRealtime();
                            }
                        }
                        // Reset: forget all positions, drop the unsent batch, and pass the message
                        // both to processEvents, which clears the track, and to the worker.
                        case 7 -> {
                            lastTrackPoint = null;
                            currentPoint = null;
                            latestPoint = null;
                            pathSegments.clear();
                            enqueue(entry, true);
                            worker.dispatch(entry);
                        }
                        // Passed to the worker only.
                        case 8 -> worker.dispatch(entry);
                        // Applies new settings. The timer comparison uses the old maxInterval, so
                        // the thresholds are updated only afterwards.
                        case 10 -> {
                            RecordSettingsMessage message = (RecordSettingsMessage) entry;
                            int newMaxInterval = message.recordSaveFrequency;
                            if (newMaxInterval > message.recordFrequency) {
                                boolean reschedule = true;
                                if (timer != null) {
                                    // The same save interval keeps the running timer; a different
                                    // one cancels it for a new schedule.
                                    if (newMaxInterval == maxInterval) {
                                        reschedule = false;
                                    } else {
                                        timer.cancel();
                                        timer.purge();
                                    }
                                }
                                if (reschedule) {
                                    // The first run comes after what is left of the new period
                                    // since the last flush: with a 60 s period and 45 s elapsed it
                                    // fires after 15000 ms, and with 70 s elapsed it fires at
                                    // once.
                                    long remaining = message.recordSaveFrequency * 1000 - (SystemClock.elapsedRealtime() - startTime);
                                    long initialDelay = remaining < 0L ? 0L : remaining;
                                    timer = new Timer();
                                    timer.schedule(new ExpiryTask(this, (byte) 1), initialDelay, message.recordSaveFrequency * 1000);
                                }
                            } else if (timer != null) {
                                timer.cancel();
                                timer.purge();
                                timer = null;
                            }
                            minInterval = message.recordFrequency;
                            maxInterval = message.recordSaveFrequency;
                            minDistance = message.minPointDistance / 6.371009E06;
                            minimumSeparation = message.maxPointDistance / 6.371009E06;
                            maxGapTimeMillis = message.maxPointTimeInterval * 60000L;
                        }
                        // Waypoint: shown through processEvents at once, and sent to the worker
                        // together with the unsent batch, or alone when there is none.
                        case 11 -> {
                            WaypointMessage msg = (WaypointMessage) entry;
                            IndexedPoint indexedPoint = msg.waypoint;
                            enqueue(entry, true);
                            if (!pathSegments.isEmpty()) {
                                worker.dispatch(new SegmentMessage(pathSegments, isCriticalSegment, indexedPoint));
                                lastTrackPoint = currentPoint;
                                pathSegments = new ArrayList<>(1);
                            } else {
                                worker.dispatch(new SegmentMessage(null, false, indexedPoint));
                            }
                            startTime = SystemClock.elapsedRealtime();
                        }
                        default -> {
                        }
                    }
                }
            } catch (Throwable t) {
                // Any failure ends the loop, is logged and shown, and tells the service this
                // worker is done, then falls through to the same shutdown as kind 1.
                Logger2.e("Exception caught", t);
                GeoUtils.showAlertDialog(null, R.string.error, R.string.recorder_error, false);
                service.onWorkerDone(this);
            }
            // stopped is set before the final kind 1 is queued, so that pass both clears the track
            // and removes the overlay.
            this.stopped = true;
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            enqueue(new RecorderMessage(1), true);
            worker.dispatch(new RecorderMessage(1));
        }
    }
}
