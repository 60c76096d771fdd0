/*
 * Background worker that turns a route selection into an elevation profile and answers
 * distance-to-point queries, reading heights from an elevation file copied out of the app assets.
 * Requests arrive in two TaskSlots, route snapshots in pendingRequests and Range2 queries in
 * pendingQueries, and run waits on the loader's monitor until one holds a value. workerThread acts
 * as an ownership token: run loops only while it equals the current thread, and stop clears it.
 * Results reach the Handler's thread through busy, pendingResult and pendingQuery, each followed
 * by posting a ChartUpdateTask.
 */
package unnamed;

import android.os.Handler;
import android.os.Process;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Feature;

import mitador.hikingtrailhk.R;

public final class ElevationLoader implements Runnable {
    /**
     * Cached elevations survive between requests for the same track list; run resets primary,
     * secondary and count when the list object changes and when the worker exits.
     */
    public final ElevationCalculator elevationCalculator = new ElevationCalculator((byte) 3, false);
    public SymbolLayer touchedPointLayer;
    public Feature touchedPoint = Feature.fromGeometry(null);
    public GeoJsonSource elevationSource;
    /**
     * Held by run for its whole body, so a second worker entering run waits until the previous one
     * has closed its reader and reset the shared fields.
     */
    public final Object lock = new Object();
    public Thread workerThread;
    public List<GeodesicLatLng> trackPoints;
    public ArrayList<GeodesicLatLng> pathSegments;
    public PathSegment[] boundPoints;
    public MultiTypeHolder routeModel;
    /**
     * Passed to every long calculation; run builds a result only if isCancelled is still false
     * after each step.
     */
    public final CancelToken cancelToken = new CancelToken(this, (byte) 11);
    public final ChartUpdateTask
        refreshAction = new ChartUpdateTask(this, (byte) 0),
        resultAction = new ChartUpdateTask(this, (byte) 1);
    public boolean busy;
    public final Handler handler;
    public ElevationResult pendingResult;
    public final TaskSlot
        pendingRequests,
        pendingQueries;
    public Range2 pendingQuery;
    public final RecordedValuesController owner;

    /**
     * new Handler() binds to the calling thread's Looper, so the loader must be built on a thread
     * that has one, and every posted task runs there.
     */
    public ElevationLoader(RecordedValuesController owner) {
        this.owner = owner;
        handler = new Handler();
        pendingRequests = new TaskSlot();
        pendingQueries = new TaskSlot();
    }

    /**
     * Acts only while a worker exists: removes the touched-point layer, source and handle image
     * from the style, then clears the token and notifies, so a waiting worker wakes and leaves its
     * loops.
     */
    public synchronized void stop() {
        if(workerThread != null) {
            org.maplibre.android.maps.Style map = owner.mapHelper == null? null : owner.mapHelper.getStyle();
            if(touchedPointLayer != null) {
                owner.appContext.layerManager.removeLayer(touchedPointLayer);
                touchedPointLayer = null;
            }
            if(elevationSource != null) {
                if(map != null) {
                    map.removeSource(elevationSource);
                }
                elevationSource = null;
            }
            if(map != null) {
                map.removeImage("TrackController.touchedPointHandleIconId");
            }
            workerThread = null;
            notify();
        }
    }

    /**
     * After the worker failed: its thread is let go, so the values panel starts a new one when it
     * shows again.
     */
    public synchronized void processPending() {
        workerThread = null;
        owner.refresh();
    }

    @Override
    public void run() {
        synchronized(lock) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            try {
                AppContext appContext = owner.appContext;
                // The asset is copied and opened on each run; the finally below closes the reader
                // on every exit path.
                File elevationFile = GeoUtils.copyAssetToExternal(appContext.application, "maps/hk.ele");
                ElevationReader reader = new ElevationReader(elevationFile);
                try {
                    while(workerThread == Thread.currentThread()) {
                        boolean repaint = false;
                        ElevationResult routeElevation = null;
                        synchronized(this) {
                            // wait releases the loader's monitor, letting stop clear workerThread;
                            // the condition is checked again after every wake-up.
                            while(workerThread == Thread.currentThread() && pendingRequests.get() == null && pendingQueries.get() == null) {
                                wait();
                            }
                        }
                        // Drains pendingRequests, always reading the newest snapshot, so several
                        // quick submissions can end in one recalculation.
                        while(workerThread == Thread.currentThread()) {
                            DataSnapshot snapshot = (DataSnapshot) pendingRequests.get();
                            if(snapshot == null) {
                                break;
                            }
                            // Identity, not equality: a new list object drops the cache even if it
                            // holds the same points.
                            if(snapshot.items != trackPoints) {
                                elevationCalculator.primary = null;
                                elevationCalculator.secondary = null;
                                elevationCalculator.count = 0;
                            }
                            // An unchanged list and unchanged bounds skip the calculation; the
                            // snapshot is only cleared below.
                            if(snapshot.items != trackPoints || !GeoUtils.sameRouteSegments(snapshot.callbacks, boundPoints)) {
                                trackPoints = snapshot.items;
                                pathSegments = snapshot.itemsCopy;
                                boundPoints = snapshot.callbacks;
                                routeModel = snapshot.state;
                                repaint = true;
                                if(pathSegments != null) {
                                    busy = true;
                                    handler.post(refreshAction);

                                    PathSegment start = boundPoints[0];
                                    PathSegment end = boundPoints[1];
                                    // Orders the bounds along the path: if the start bound
                                    // compares after the end bound they swap, so extendCache gets
                                    // the earlier segment first and an upper limit one past the
                                    // later segment's endIndex.
                                    if(Bounds.compare(start.startIndex, start.endIndex, end.startIndex, end.endIndex) > 0) {
                                        PathSegment temp = start;
                                        start = end;
                                        end = temp;
                                    }
                                    elevationCalculator.extendCache(pathSegments, start.startIndex, start.endIndex, end.startIndex, end.endIndex + 1, reader, routeModel, cancelToken);
                                    if(!cancelToken.isCancelled()) {
                                        ArrayList<Double> distances = new ArrayList<>();
                                        ArrayList<Double> elevations = new ArrayList<>();
                                        elevationCalculator.collectElevations(boundPoints[0], boundPoints[1], distances, elevations, reader, routeModel, cancelToken);
                                        if(!cancelToken.isCancelled()) {
                                            // The last distance entry is taken as the total; an
                                            // empty list gives 0.0.
                                            double totalDistance = distances.isEmpty()? 0.0 : distances.get(distances.size() - 1);
                                            ArrayList<Double> slopes = new ArrayList<>();
                                            ArrayList<Double> slopeHeights = new ArrayList<>();
                                            ElevationCalculator.collectDistances(pathSegments, boundPoints[0], boundPoints[1], slopes, slopeHeights, routeModel, cancelToken);
                                            if(!cancelToken.isCancelled()) {
                                                // Built only if nothing was cancelled; a cancelled
                                                // calculation leaves routeElevation null while
                                                // repaint is true, so null is published.
                                                routeElevation = new ElevationResult();
                                                routeElevation.totalDistance = totalDistance;
                                                routeElevation.distances = distances;
                                                routeElevation.elevations = elevations;
                                                routeElevation.slopes = slopes;
                                                routeElevation.slopeRatios = slopeHeights;
                                            }
                                        }
                                    }
                                } else {
                                    routeElevation = null;
                                }
                            }
                            // Cleared only if no newer snapshot replaced it meanwhile; a newer one
                            // stays and is taken on the next pass.
                            synchronized(pendingRequests) {
                                if(snapshot == pendingRequests.value) {
                                    pendingRequests.value = null;
                                }
                            }
                        }
                        // Published once after draining, and only if this thread still owns the
                        // loader.
                        if(workerThread == Thread.currentThread() && repaint) {
                            pendingResult = routeElevation;
                            busy = false;
                            handler.post(refreshAction);
                        }
                        // Queries are answered only while no route request waits, so each answer
                        // uses the current path.
                        while(workerThread == Thread.currentThread() && pendingRequests.get() == null) {
                            Range2 task = (Range2) pendingQueries.get();
                            if(task == null) {
                                break;
                            }
                            Double distance = task.lowerBound;
                            // Null, negative or pathless queries go on unanswered; e.g. 1000 m
                            // becomes 1000 / 6371009 ≈ 1.57e-4 radians.
                            if(distance != null && distance >= 0 && pathSegments != null && boundPoints != null && routeModel != null) {
                                // Distance in metres divided by the Earth's mean radius gives the angle in radians
                                GeodesicLatLng path = routeModel.findPointAtDistance(pathSegments, boundPoints[0], boundPoints[1], distance / 6.371009E06);
                                task.extra = path;
                                if(path != null) {
                                    // extra receives the point found and upperBound the height
                                    // read there; with no point, upperBound is left as it was.
                                    task.upperBound = reader.interpolate(path);
                                }
                            }
                            boolean completed;
                            synchronized(pendingQueries) {
                                // A query replaced during its calculation is dropped, and the loop
                                // takes the newer one.
                                completed = task == pendingQueries.value;
                                if(completed) {
                                    pendingQueries.value = null;
                                }
                            }
                            if(completed) {
                                pendingQuery = task;
                                handler.post(resultAction);
                                // Stops after one answered query and returns to the outer loop,
                                // which waits if both slots are empty.
                                break;
                            }
                        }
                    }
                } finally {
                    reader.close();
                }
            } catch(Throwable ex) {
                // Any failure, including copying or opening the file, posts a ChartUpdateTask of
                // kind 2, logs the error and shows an error dialog.
                handler.post(new ChartUpdateTask(this, (byte) 2));
                Logger2.error("Exception caught", ex);
                GeoUtils.showAlertDialog(null, R.string.error, R.string.error_loading_elevation_data, false);
            }
            // Runs after a normal exit and after a failure, so a later worker starts with an empty
            // cache and no stale results.
            trackPoints = null;
            pathSegments = null;
            boundPoints = null;
            routeModel = null;
            elevationCalculator.primary = null;
            elevationCalculator.secondary = null;
            elevationCalculator.count = 0;
            busy = false;
            pendingResult = null;
            pendingQuery = null;
        }
    }
}
