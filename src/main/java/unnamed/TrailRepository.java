/*
 * Stores hiking trails as database rows reached through appContext.trailDao plus one track file
 * per trail, and draws the shown trails on a MapLibre map. Most row writes first acquire
 * appContext.dbTransactions and many also wrap their work in one SQLite transaction.
 * updateTrailStats derives each row's length, bounds, two occupancy bitmaps, elevation totals and
 * waypoint names from a parsed Model; insertTrail, saveTrailModel, reloadTrailStats and
 * migrateData all rely on it. syncTrailList reconciles the bundled trail list with asset-backed
 * rows, and migrateData upgrades stored data one version step at a time. On the map side,
 * updateTrailLayers turns the layer builders in sourcesById into GeoJSON sources and line or
 * symbol layers, but only once styleLoaded is set.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.Style;
import org.maplibre.android.style.expressions.Expression;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.layers.PropertyFactory;
import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.LineString;
import org.xmlpull.v1.XmlPullParserException;

import mitador.hikingtrailhk.MyApplication;
import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.TrailInfoUpdateTask;
import mitador.hikingtrailhk.model.Trail;

/**
 * Holds both the storage operations and the map-side state (mapView, style flag, caches,
 * listeners) that the helper objects built below receive through their reference to this instance.
 */
public final class TrailRepository {
    public final MapListener mapListener = new MapListener(this);
    /**
     * Null until assigned; isMapReady, zoomToTrail and loadWaypointIcons check it before they
     * touch the map or its style.
     */
    public MapHelper mapView;
    public ActivityLayoutViews binding;
    /** The trail being edited when the settings were last seen; settingsListener compares it. */
    public Long editingTrailId;
    /**
     * updateTrailLayers returns at once while this is false, so no source or layer is added before
     * the style is marked as loaded.
     */
    public boolean styleLoaded;
    /**
     * The one refresh task being tracked; refreshTrailsAsync cancels it before it starts and
     * stores a new one.
     */
    public AsyncTask refreshTask;

    public final HashMap layerCache = new HashMap<>();
    public final HashMap bitmapCache = new HashMap<>();
    public final ListenerRegistry trailListeners = new ListenerRegistry((byte) 4);
    public final ListenerRegistry selectionListeners = new ListenerRegistry((byte) 4);
    /**
     * Values are TrailLayerBuilder objects that updateTrailLayers iterates; because the map is
     * concurrent, that iteration does not throw ConcurrentModificationException if entries change
     * during it.
     */
    public final ConcurrentHashMap sourcesById = new ConcurrentHashMap<>();
    public final HashSet dirtyTrails = new HashSet<>();
    /**
     * Its trailFeature, trackData, routePoints and selectionKey fields are what
     * updateSelectionState reads to decide whether anything is selected.
     */
    public final RoutePathTouchListener layerSync = new RoutePathTouchListener(this);
    public final FragmentHolder trailListener = new FragmentHolder(this, (byte) 3);
    public final LifecycleObserver settingsListener = new LifecycleObserver(this, (byte) 8);
    public final TaskRunner featureHelper = new TaskRunner(this, (byte) 3);
    /** Tells a listener of trailListeners that the stored trails changed. */
    public final Consumer trailChangeNotifier = listener -> ((TrailChangeListener) listener).onTrailChanged();
    /** Tells a listener of selectionListeners that the map selection changed. */
    public final Consumer selectionNotifier = listener -> ((Runnable) listener).run();
    /**
     * Enabled and disabled only through updateSelectionState in this class.
     */
    public final SelectionListener backCallback = new SelectionListener(this, (byte) 3);
    /**
     * Supplies the database lock, DAO, settings, preferences, assets and application context that
     * nearly every method here depends on.
     */
    public final AppContext appContext;

    public final ByteEncoder encoder;

    /**
     * encoder wraps a RecordedValuesController whose elevation loader and chart cursor listener
     * refer back to it and share appContext.
     */
    public TrailRepository(AppContext appContext) {
        this.appContext = appContext;
        ByteEncoder helper = new ByteEncoder((byte) 11);
        RecordedValuesController controller = new RecordedValuesController();
        controller.elevationLoader = new ElevationLoader(controller);
        controller.callback = new ChartListener(controller, (byte) 1);
        controller.appContext = appContext;
        helper.delegate = controller;
        encoder = helper;
    }

    /**
     * Marks every grid cell touched by the model's tracks and waypoints inside the given bounds.
     * Each cell spans unitsPerSecond seconds of arc, so a value of 30 gives 3600 / 30 = 120 cells
     * per degree. Without useRunLength it returns the tile's raw bits. With it, the method returns
     * whichever of the run-length and raw encodings it estimates to be smaller. It returns null
     * when the run-length counts fail their range checks.
     */
    public static byte[] rasterizeTrail(Model model, double southernLimit, double westernLimit, double northernLimit, double easternLimit, int unitsPerSecond, boolean useRunLength) {
        final BitmapTile bit = new BitmapTile(southernLimit, westernLimit, northernLimit, easternLimit, unitsPerSecond);
        // Built from the western and eastern limits; every longitude goes through
        // shortestEquivalent on this range before it becomes a column index.
        final AngleRange lon = new AngleRange(westernLimit, easternLimit);
        final List tracks = (List) model.tracks;
        if (tracks != null) {
            for (final PathSegment2 path : (List<PathSegment2>) tracks) {
                GeodesicLatLng old2 = null;
                int oldX = 0;
                int oldY = 0;
                for (final GeodesicLatLng point : (List<GeodesicLatLng>) path.points) {
                    // degX is the cell index along latitude and degY the index along longitude,
                    // each counted in whole cells of unitsPerSecond seconds.
                    final int degX = GeoUtils.unitsFromSecondsInt(point.latitude, unitsPerSecond);
                    final int degY = GeoUtils.unitsFromSecondsInt(lon.shortestEquivalent(point.longitude), unitsPerSecond);
                    bit.set(degX, degY);
                    if (old2 != null) {
                        // Two consecutive vertices that share a row or column and sit at most one
                        // cell apart already touch, so only they are left alone. A diagonal step
                        // or any longer jump is filled by tracing the arc. For example, cells
                        // (5,7) then (5,9) differ by 2 in degY, so fillLine also marks (5,8).
                        if (degX == oldX) {
                            if (Math.abs(degY - oldY) > 1) {
                                fillLine(bit, lon, old2, point, unitsPerSecond);
                            }
                        } else if (degY == oldY) {
                            if (Math.abs(degX - oldX) > 1) {
                                fillLine(bit, lon, old2, point, unitsPerSecond);
                            }
                        } else {
                            fillLine(bit, lon, old2, point, unitsPerSecond);
                        }
                    }
                    old2 = point;
                    oldX = degX;
                    oldY = degY;
                }
            }
        }
        // Each waypoint marks only its own cell, and no line is drawn between waypoints.
        final List waypointPoints = (List) model.waypoints;
        if (waypointPoints != null) {
            for (final IndexedPoint waypoint : (List<IndexedPoint>) waypointPoints) {
                final GeodesicLatLng point = waypoint.point;
                bit.set(GeoUtils.unitsFromSecondsInt(point.latitude, unitsPerSecond), GeoUtils.unitsFromSecondsInt(lon.shortestEquivalent(point.longitude), unitsPerSecond));
            }
        }
        // updateTrailStats takes this path for the half-minute bitmap.
        if (!useRunLength) {
            return (byte[]) bit.bits;
        }
        // Wraps the tile as a DataProvider so it can be picked as the alternative to the
        // run-length form at the end.
        final ByteEncoder raw = new ByteEncoder((byte) 3);
        final DataProvider rawEncoding = raw;
        raw.delegate = bit;
        final RunLengthData runLength = new RunLengthData();
        runLength.runs = new ArrayList<>();
        // An empty grid skips the scan, so no runs are recorded and bitsPerRun is never set here.
        final int cellCount = bit.rows * bit.columns;
        if (cellCount > 0) {
            // Stores the state of the first cell, then the lengths of alternating runs. For cells
            // 1,1,0,0,0,1 this gives startsWithSet true and runs [2, 3, 1].
            boolean value = bit.isSet(0);
            runLength.startsWithSet = value;
            int run = 1;
            int maxRun = 1;
            for (int index = 1; index < cellCount; index++) {
                if (bit.isSet(index) == value) {
                    run++;
                } else {
                    ((ArrayList) runLength.runs).add(Integer.valueOf(run));
                    // Keeps maxRun equal to the longest finished run. When the finished run is not
                    // longer, run is overwritten with maxRun before being copied back, so in
                    // effect maxRun = max(run, maxRun). In the example above, maxRun goes 2, then
                    // 3.
                    if (run <= maxRun) {
                        run = maxRun;
                    }
                    value ^= true;
                    maxRun = run;
                    run = 1;
                }
            }
            ((ArrayList) runLength.runs).add(Integer.valueOf(run));
            // The last run is only added after the loop ends, so it is compared here as well.
            long maxValue = run <= maxRun ? maxRun : run;
            if (maxValue < 0L) {
                Log2.fatal("maxValue must not be negative.");
                return null;
            }
            // Number of bits needed to store the longest run.
            int bitCount = 1;
            // Counts how many right shifts it takes to empty maxValue, capped at 64. For 60 the
            // shifts give 30, 15, 7, 3, 1, 0, so bitCount ends at 6; a maxValue of 1 gives 1.
            while (true) {
                if (bitCount > 64) {
                    bitCount = 64;
                    break;
                }
                maxValue >>>= 1;
                if (maxValue == 0L) {
                    break;
                }
                bitCount++;
                bitCount = (byte) bitCount;
            }
            runLength.bitsPerRun = (byte) bitCount;
            // Run lengths that need more than 32 bits make the whole call return null.
            if (bitCount > 32) {
                Log2.error("Count is too large.");
                return null;
            }
        }
        // Size estimate in bits: runs times bits per run plus 8, against one bit per cell plus 2.
        // For the six-cell example the longest run of 3 needs 2 bits, so 3 × 2 + 8 = 14 is not
        // below 6 + 2 = 8 and the raw form wins. For 10,000 cells in 4 runs with the longest 9,000
        // (14 bits), 4 × 14 + 8 = 64 is below 10,002, so the run-length form is returned.
        final int runLengthSize = ((ArrayList) runLength.runs).size() * runLength.bitsPerRun + 8;
        final BitmapTile tile = (BitmapTile) raw.delegate;
        return (runLengthSize < tile.rows * tile.columns + 2 ? runLength : rawEncoding).getData();
    }

    /**
     * Returns true only when every column that applyRemoteTrail copies already matches the remote
     * entry. Links and category ids are stored as encoded bytes, so the remote values are encoded
     * the same way with ProtoWriter and the bytes are compared. syncTrailList uses this to skip
     * rows that need no rewrite.
     */
    public static boolean isSameAs(RemoteTrail remoteTrail, Trail trail) {
        if (GeoUtils.objectsEqual(trail.uri, remoteTrail.uri) && GeoUtils.objectsEqual(trail.name, remoteTrail.name) && GeoUtils.objectsEqual(trail.description, remoteTrail.description)
                && trail.length == remoteTrail.length && GeoUtils.objectsEqual(trail.elevationGain, remoteTrail.elevationGain) && GeoUtils.objectsEqual(trail.elevationLoss, remoteTrail.elevationLoss)
                && trail.minLatitude == remoteTrail.minLatitude && trail.minLongitude == remoteTrail.minLongitude && trail.maxLatitude == remoteTrail.maxLatitude
                && trail.maxLongitude == remoteTrail.maxLongitude) {
            final byte[] links = trail.links;
            final ArrayList remoteLinks = remoteTrail.links;
            boolean linksEqual;
            // A null on one side matches only a null on the other side; an empty remote list is
            // still encoded and compared byte-wise.
            if (links == null) {
                linksEqual = remoteLinks == null;
            } else if (remoteLinks != null) {
                final TrailLink[] items = (TrailLink[]) remoteLinks.toArray(new TrailLink[remoteLinks.size()]);
                byte[] encoded;
                if (items == null) {
                    encoded = null;
                } else {
                    final ProtoWriter message = new ProtoWriter((byte) 1);
                    message.payload = items;
                    encoded = ProtoCodec.toBytes(message);
                }
                linksEqual = Arrays.equals(links, encoded);
            } else {
                linksEqual = false;
            }
            if (linksEqual) {
                final byte[] categoryIds = trail.categoryIds;
                final String[] remoteCategoryIds = remoteTrail.categoryIds;
                boolean categoriesEqual;
                if (categoryIds == null) {
                    categoriesEqual = remoteCategoryIds == null;
                } else if (remoteCategoryIds != null) {
                    final ProtoWriter message = new ProtoWriter((byte) 2);
                    message.payload = remoteCategoryIds;
                    categoriesEqual = Arrays.equals(categoryIds, ProtoCodec.toBytes(message));
                } else {
                    categoriesEqual = false;
                }
                if (categoriesEqual && GeoUtils.objectsEqual(trail.listOrder, remoteTrail.listOrder) && GeoUtils.objectsEqual(trail.keywords, remoteTrail.keywords)
                        && Arrays.equals(trail.getWaypointNames(), remoteTrail.waypointNames) && Arrays.equals(trail.bitmapInHalfMin, remoteTrail.bitmapInHalfMin)
                        && Arrays.equals(trail.compressedBitmapInThreeSec, remoteTrail.compressedBitmapInThreeSec) && GeoUtils.objectsEqual(trail.remoteUri, remoteTrail.remoteUri)) {
                    // A missing stored date matches only a remote timestamp of 0; otherwise the
                    // millisecond values must be equal.
                    final Date remoteTimestamp = trail.remoteTimestamp;
                    if (remoteTimestamp == null ? remoteTrail.remoteTimestamp == 0L : remoteTimestamp.getTime() == remoteTrail.remoteTimestamp) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Marks the cells crossed by the great-circle arc between the two points.
    public static void fillLine(BitmapTile bit, AngleRange lon, GeodesicLatLng point1, GeodesicLatLng point2, int unitsPerSecond) {
        // One ProjectionState is shared by both unwrapAngle calls, so the two end longitudes are
        // unwrapped with the same state.
        final ProjectionState projectionState = new ProjectionState();
        int oldX = GeoUtils.unitsFromSecondsInt(point1.latitude, unitsPerSecond);
        int oldY = GeoUtils.unitsFromSecondsInt(lon.unwrapAngle(point1.longitude, projectionState), unitsPerSecond);
        final int endX = GeoUtils.unitsFromSecondsInt(point2.latitude, unitsPerSecond);
        final int endY = GeoUtils.unitsFromSecondsInt(lon.unwrapAngle(point2.longitude, projectionState), unitsPerSecond);
        // v is the unit normal of the plane through both position vectors, that is, the great
        // circle that carries the arc.
        final Vector3D v = point1.vector.cross(point2.vector).normalize();
        final int offset;
        final int dir;
        // When moving east, the next boundary to cross is the far edge of the current column (oldY
        // + 1); when moving west it is the near edge (oldY). dir is the column step.
        if (oldY < endY) {
            offset = 1;
            dir = 1;
        } else {
            offset = 0;
            dir = -1;
        }
        while (oldY != endY) {
            // Converts the boundary index to degrees. With unitsPerSecond 30 and oldY + offset =
            // 2641, that is 2641 / 120 ≈ 22.008°. It then adds or subtracts a quarter turn, which
            // gives the direction normal to that meridian's plane.
            final double meridianAngle = Math.toRadians((oldY + offset) / (3600.0 / unitsPerSecond) + (dir > 0 ? 90 : -90));
            final double cosLat2 = Math.cos(meridianAngle);
            final double sinLat2 = Math.sin(meridianAngle);
            // This is the cross product of (cos, sin, 0) with v, written out; it points along the
            // line shared by the meridian plane and the arc's plane. The asin of its normalized z
            // is the latitude where the arc crosses the boundary meridian.
            final Vector3D parallel = new Vector3D(sinLat2 * v.z - 0.0 * v.y, 0.0 * v.x - v.z * cosLat2, cosLat2 * v.y - sinLat2 * v.x);
            final int edgeX = GeoUtils.unitsFromSecondsInt(Math.toDegrees(Math.asin(parallel.normalize().z)), unitsPerSecond);
            // Walks row by row to the crossing latitude and marks each cell, then steps across the
            // boundary into the next column. The marked cells therefore always touch edge to edge.
            while (edgeX != oldX) {
                oldX += oldX < edgeX ? 1 : -1;
                bit.set(oldX, oldY);
            }
            oldY += dir;
            bit.set(oldX, oldY);
        }
        // After the last column is reached, marks the remaining rows up to the end point.
        while (oldX != endX) {
            oldX += oldX < endX ? 1 : -1;
            bit.set(oldX, oldY);
        }
    }

    /**
     * Runs insertTrail inside the lock and a transaction, with lastAccessed touched. If
     * insertTrail throws, endTransaction runs without setTransactionSuccessful, so the row changes
     * are rolled back.
     */
    public final void createTrail(Trail trail, Model model) throws IOException {
        appContext.dbTransactions.acquire();
        try {
            final SQLiteDatabase db = appContext.dbTransactions.getDatabase();
            db.beginTransaction();
            try {
                this.insertTrail(trail, model, true);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            appContext.dbTransactions.release();
        }
    }

    /**
     * Expects callers to hold the database lock and transaction, as createTrail, importTrail and
     * getOrCreateCurrentTrail do. A trail that already has an _id is rejected with an
     * illegal-state log and null. Otherwise the trail is filled with defaults, inserted, and, if
     * it has no file yet, given one named after its new id.
     */
    public final Trail insertTrail(Trail trail, Model model, boolean touchLastAccessed) throws IOException {
        if (trail == null) {
            trail = new Trail();
        }
        if (trail._id != null) {
            Log2.illegalState("The trail exists already: " + trail._id);
            return null;
        }
        // An empty uri means the trail has no file yet. Its stats are computed only after the file
        // is written below, so the half-minute bitmap gets an empty placeholder for the first
        // insert. With a uri, the stats come from parsing the file it names.
        if (TextUtils.isEmpty(trail.uri)) {
            trail.uri = "";
            trail.bitmapInHalfMin = new byte[0];
        } else {
            final InputStream stream = GeoUtils.openLocalStream(appContext.application, trail.uri);
            try {
                this.updateTrailStats(trail, JsonParser.parseStream(stream, appContext.context.getString(R.string.language_tag), null));
            } finally {
                stream.close();
            }
        }
        if (trail.name == null) {
            trail.name = appContext.settings.newTrailName();
        }
        if (trail.description == null) {
            trail.description = "";
        }
        // lastModified defaults to now, and lastAccessed takes the same instant only when
        // touchLastAccessed is set (true from createTrail, false from importTrail).
        Date current = trail.lastModified;
        if (current == null) {
            current = new Date();
            trail.lastModified = current;
        }
        if (touchLastAccessed) {
            trail.lastAccessed = current;
        }
        trail.isWritable = true;
        // Rows whose values carry an _id are replaced; others are inserted. The generated row id
        // is written back only when the values had no _id, so trail._id is set before it is used
        // below.
        final MultiTypeHolder registry = SharedDefaults.DEFAULT_CONFIG;
        final SQLiteDatabase database = appContext.trailDao.dbHelper.getDatabase();
        final TrailEntityMapper mapping = registry.resolveEntityInfo(trail.getClass());
        final ContentValues values = new ContentValues();
        mapping.toContentValues(trail, values);
        final Long id = values.getAsLong("_id");
        final TrailEntityMapper tableMapping = registry.resolveEntityInfo(trail.getClass());
        final Long existingId = values.getAsLong("_id");
        long rowId;
        if (existingId != null) {
            database.replaceOrThrow(SPool.quote(tableMapping.getTableName()), "_id", values);
            rowId = existingId;
        } else {
            rowId = database.insertOrThrow(SPool.quote(tableMapping.getTableName()), "_id", values);
        }
        if (id == null) {
            mapping.setId(rowId, trail);
        }
        if (TextUtils.isEmpty(trail.uri)) {
            final String uri = "file:///android_external_files/trails/" + trail._id + ".t";
            trail.uri = uri;
            if (model == null) {
                model = new Model(null, null, null, (byte) 8);
            }
            final File file = GeoUtils.resolveExternalFile(appContext.application, uri);
            OutputStream stream2;
            if (file != null) {
                file.getParentFile().mkdirs();
                stream2 = new BufferedOutputStream(new FileOutputStream(file));
            } else {
                stream2 = null;
            }
            try {
                RendererFactory.writeModel(stream2, model, false, null);
            } finally {
                stream2.close();
            }
            this.updateTrailStats(trail, model);
            appContext.trailDao.save(trail);
            return trail;
        }
        return trail;
    }

    /**
     * Reads the stored model afresh and builds export metadata from the trail's name, description,
     * links and categories. Depending on the flags, it then strips or fills in times and
     * altitudes, and writes the result with MetricsFactory to the given file, creating parent
     * directories first.
     */
    public final void exportTrail(Trail trail, File file, boolean keepAltitude, boolean roughTime) throws IOException {
        final Model model = this.readTrail(trail);
        List path = (List) model.tracks;
        final List waypoints = (List) model.waypoints;
        final String name = trail.name;
        final String description = trail.description;
        final TrailLink[] links = trail.getLinks();
        ArrayList list;
        // A link is dropped only when both its text and href are empty; for example, text "" with
        // href "x" is kept.
        if (links == null) {
            list = null;
        } else {
            list = new ArrayList<>(links.length);
            for (final TrailLink link : links) {
                if (link != null) {
                    final String text = link.text;
                    if (text == null || text.length() <= 0) {
                        final String href = link.href;
                        if (href == null || href.length() <= 0) {
                            continue;
                        }
                    }
                    final String href = link.href;
                    final String linkText = link.text;
                    list.add(new LinkEntry(linkText, href));
                }
            }
        }
        final String[] categoryIds = trail.getCategoryIds();
        final List categoryList = categoryIds == null ? null : Arrays.asList(categoryIds);
        final BillingSession metadata = new BillingSession(name, description, list, categoryList, (byte) 13);
        // Without keepAltitude, any point that has a time or altitude is replaced by a plain
        // latitude/longitude point. Only the lists of the model just read are edited, so the
        // stored file is unchanged.
        if (!keepAltitude) {
            if (waypoints != null) {
                for (int pathIndex = 0; pathIndex < waypoints.size(); ++pathIndex) {
                    final IndexedPoint point = (IndexedPoint) waypoints.get(pathIndex);
                    if (point != null) {
                        final GeodesicLatLng geoPos = point.point;
                        if (geoPos.time != 0L || geoPos.hasAltitude()) {
                            final GeodesicLatLng plain = new GeodesicLatLng(geoPos.latitude, geoPos.longitude);
                            waypoints.set(pathIndex, new IndexedPoint(plain, point.name, point.symbol, (byte) 0));
                        }
                    }
                }
            }
            if (path != null) {
                for (int pathIndex = 0; pathIndex < path.size(); ++pathIndex) {
                    final PathSegment2 pathSegment = (PathSegment2) path.get(pathIndex);
                    if (pathSegment != null) {
                        final List pathVertices = pathSegment.points;
                        if (pathVertices != null && !pathVertices.isEmpty()) {
                            for (int vertexIndex = 0; vertexIndex < pathVertices.size(); ++vertexIndex) {
                                final GeodesicLatLng point2 = (GeodesicLatLng) pathVertices.get(vertexIndex);
                                if (point2 != null && (point2.time != 0L || point2.hasAltitude())) {
                                    pathVertices.set(vertexIndex, new GeodesicLatLng(point2.latitude, point2.longitude));
                                }
                            }
                        }
                    }
                }
            }
        }
        Model model2;
        // With roughTime, the labelled search stops at the first vertex missing an altitude or a
        // time, rebuilds the whole path once, then leaves the search. A path with nothing missing
        // is exported as it is.
        if (!roughTime) {
            model2 = new Model(metadata, waypoints, path, (byte) 8);
        } else {
            if (path != null) {
                findIncomplete:
                for (final PathSegment2 pathSegment2 : (List<PathSegment2>) path) {
                    if (pathSegment2 == null) {
                        continue;
                    }
                    final List pathVertices2 = pathSegment2.points;
                    if (pathVertices2 == null) {
                        continue;
                    }
                    for (final GeodesicLatLng point3 : (List<GeodesicLatLng>) pathVertices2) {
                        if (point3 != null && (!point3.hasAltitude() || point3.time == 0L)) {
                            // Fills in missing altitudes and estimates missing times from the pace of
                            // the timed parts, or from the configured speeds.
                            final ArrayList newPath = new ArrayList<>(path.size());
                            final ArrayList datapoint = new ArrayList<>();
                            final MyApplication application = appContext.application;
                            // ElevationReader needs the bundled elevation asset as a file, so it
                            // is copied out first; the reader is closed in the finally block.
                            final File elevationFile = GeoUtils.copyAssetToExternal(application, "maps/hk.ele");
                            final ElevationReader elevationReader = new ElevationReader(elevationFile);
                            long totalTime = 0L;
                            double totalLength;
                            double totalClimb;
                            int prevPathSegment;
                            int prevPointIndex;
                            try {
                                final Iterator iterator = path.iterator();
                                totalLength = 0.0;
                                totalClimb = 0.0;
                                prevPathSegment = -1;
                                prevPointIndex = -1;
                                // First pass: builds newPath without null segments, null points or
                                // empty segments, and fills altitudes where the elevation reader
                                // returns one. It also gathers the pace of the timed parts and
                                // records the untimed gaps.
                                while (iterator.hasNext()) {
                                    final PathSegment2 path2 = (PathSegment2) iterator.next();
                                    if (path2 == null) {
                                        continue;
                                    }
                                    final List pathSegment3 = path2.points;
                                    if (pathSegment3 == null) {
                                        continue;
                                    }
                                    final ArrayList list2 = new ArrayList<>(pathSegment3.size());
                                    final Iterator pointIterator = pathSegment3.iterator();
                                    GeodesicLatLng prev = null;
                                    while (pointIterator.hasNext()) {
                                        GeodesicLatLng point4 = (GeodesicLatLng) pointIterator.next();
                                        if (point4 == null) {
                                            continue;
                                        }
                                        if (!point4.hasAltitude()) {
                                            final Double altitude = elevationReader.interpolate(point4);
                                            if (altitude != null) {
                                                final double latitude = point4.latitude;
                                                final double longitude = point4.longitude;
                                                final long time = point4.time;
                                                final double elevation = altitude;
                                                final Vector3D vector = new Vector3D(latitude, longitude);
                                                point4 = new GeodesicLatLng(latitude, longitude, vector, time, elevation, 1);
                                            }
                                        }
                                        final long currentTime = point4.time;
                                        list2.add(point4);
                                        if (prev != null) {
                                            final long prevTime = prev.time;
                                            // Pace is taken only from pairs whose times are both
                                            // known, strictly increasing, and whose points differ.
                                            // totalLength is in radians, and totalClimb counts
                                            // ascents only.
                                            if (prevTime > 0L && currentTime > prevTime && !prev.equals(point4)) {
                                                totalTime = currentTime - prevTime + totalTime;
                                                totalLength += prev.vector.angleTo(point4.vector);
                                                if (prev.hasAltitude() && point4.hasAltitude()) {
                                                    final double currentAltitude = point4.altitude;
                                                    final double prevAltitude = prev.altitude;
                                                    if (currentAltitude > prevAltitude) {
                                                        totalClimb = currentAltitude - prevAltitude + totalClimb;
                                                    }
                                                }
                                            }
                                        }
                                        // A gap opens at the first untimed point and closes at the
                                        // next timed one. newPath.size() is the index the current
                                        // segment will get, because list2 is added only after its
                                        // points. Each gap is stored as four flat ints: start
                                        // segment, start index, end segment, end index. For
                                        // segment 0 with times [t, 0, 0, t], this gives [0, 1, 0,
                                        // 3].
                                        if (prevPathSegment < 0) {
                                            if (currentTime <= 0L) {
                                                prevPathSegment = newPath.size();
                                                prevPointIndex = list2.size() - 1;
                                            }
                                        } else if (currentTime > 0L) {
                                            datapoint.add(Integer.valueOf(prevPathSegment));
                                            datapoint.add(Integer.valueOf(prevPointIndex));
                                            datapoint.add(Integer.valueOf(newPath.size()));
                                            datapoint.add(Integer.valueOf(list2.size() - 1));
                                            prevPathSegment = -1;
                                            prevPointIndex = -1;
                                        }
                                        prev = point4;
                                    }
                                    if (!list2.isEmpty()) {
                                        newPath.add(new PathSegment2(list2));
                                    }
                                }
                            } finally {
                                elevationReader.close();
                            }
                            double climbingSpeed;
                            double walkingSpeed;
                            // Time is modelled as climb / climbingSpeed + distance / walkingSpeed,
                            // with walkingSpeed eight times climbingSpeed, so 8 m on the flat cost
                            // as much as 1 m of climb. Example: 4,000 m with 200 m of climb in
                            // 3,600,000 ms gives climbingSpeed (500 + 200) / 3.6e6 ≈ 1.94e-4 m/ms
                            // and walkingSpeed ≈ 1.56e-3 m/ms, about 5.6 km/h.
                            if (totalTime > 0L && (totalLength > 0.0 || totalClimb > 0.0)) {
                                final double distance = totalLength * 6371009.0;
                                if (totalTime > 0L) {
                                    climbingSpeed = (distance * 0.125 + totalClimb) / totalTime;
                                } else {
                                    climbingSpeed = 0.0;
                                }
                                walkingSpeed = climbingSpeed / 0.125;
                            } else {
                                // When no usable timed pair exists, the configured speeds are used
                                // instead, divided by 3,600,000 to turn per-hour values into
                                // per-millisecond values.
                                final AlertSettings settings = appContext.settings;
                                climbingSpeed = settings.climbSpeed / 3600000.0;
                                walkingSpeed = settings.flatSpeed / 3600000.0;
                            }
                            // A gap still open at the end closes one past the last point of the
                            // last segment; that gap's afterPoint is therefore null.
                            if (prevPathSegment >= 0) {
                                datapoint.add(Integer.valueOf(prevPathSegment));
                                datapoint.add(Integer.valueOf(prevPointIndex));
                                datapoint.add(Integer.valueOf(newPath.size() - 1));
                                datapoint.add(Integer.valueOf(((PathSegment2) newPath.get(newPath.size() - 1)).points.size()));
                            }
                            for (int seg0 = 0; seg0 < datapoint.size(); seg0 += 4) {
                                int pathSegmentIndex2 = (Integer) datapoint.get(seg0);
                                int pointIndex2 = (Integer) datapoint.get(seg0 + 1);
                                int pathSegmentIndex3 = (Integer) datapoint.get(seg0 + 2);
                                int pointIndex3 = (Integer) datapoint.get(seg0 + 3);
                                GeodesicLatLng beforePoint;
                                // beforePoint is the point just before the gap, in the same
                                // segment or at the end of the previous one. It is null only when
                                // the gap starts at the very first point.
                                if (pointIndex2 > 0) {
                                    beforePoint = (GeodesicLatLng) ((PathSegment2) newPath.get(pathSegmentIndex2)).points.get(pointIndex2 - 1);
                                } else if (pathSegmentIndex2 > 0) {
                                    final int previousSegment = pathSegmentIndex2 - 1;
                                    final List previousVertices = ((PathSegment2) newPath.get(previousSegment)).points;
                                    beforePoint = (GeodesicLatLng) previousVertices.get(previousVertices.size() - 1);
                                } else {
                                    beforePoint = null;
                                }
                                GeodesicLatLng afterPoint;
                                // afterPoint is null only for a trailing gap, whose end index is
                                // one past the last point of the last segment.
                                if (pathSegmentIndex3 >= newPath.size() - 1
                                        && pointIndex3 >= ((PathSegment2) newPath.get(pathSegmentIndex3)).points.size()) {
                                    afterPoint = null;
                                } else {
                                    afterPoint = (GeodesicLatLng) ((PathSegment2) newPath.get(pathSegmentIndex3)).points.get(pointIndex3);
                                }
                                if (beforePoint == null) {
                                    // Going backwards from the first timed point, or from now.
                                    long anchorTime;
                                    if (afterPoint == null) {
                                        anchorTime = System.currentTimeMillis();
                                    } else {
                                        anchorTime = afterPoint.time;
                                    }
                                    // Walks back from the end index to the gap start. Each point
                                    // gets anchorTime minus the time needed to cover the distance
                                    // and climb between it and the anchor. Moving into the
                                    // previous segment resets nextPoint, so no distance is counted
                                    // across a segment break. Example: a point 311 m of flat
                                    // ground before the anchor, at 1.556e-3 m/ms, gets anchorTime
                                    // minus about 200,000 ms.
                                    GeodesicLatLng nextPoint = afterPoint;
                                    List pathSegmentVertices = ((PathSegment2) newPath.get(pathSegmentIndex3)).points;
                                    double timeDistance = 0.0;
                                    double timeClimb = 0.0;
                                    do {
                                        if (--pointIndex3 < 0) {
                                            if (--pathSegmentIndex3 < pathSegmentIndex2) {
                                                break;
                                            }
                                            pathSegmentVertices = ((PathSegment2) newPath.get(pathSegmentIndex3)).points;
                                            pointIndex3 = pathSegmentVertices.size() - 1;
                                            nextPoint = null;
                                        }
                                        final GeodesicLatLng edge1 = (GeodesicLatLng) pathSegmentVertices.get(pointIndex3);
                                        if (nextPoint != null) {
                                            timeDistance = edge1.vector.angleTo(nextPoint.vector) * 6371009.0 + timeDistance;
                                            // Climb is counted when the later point is higher, so
                                            // ascents follow the walking direction even though the
                                            // loop runs backwards.
                                            if (edge1.hasAltitude() && nextPoint.hasAltitude()) {
                                                final double nextAltitude = nextPoint.altitude;
                                                final double edgeAltitude = edge1.altitude;
                                                if (nextAltitude > edgeAltitude) {
                                                    timeClimb = nextAltitude - edgeAltitude + timeClimb;
                                                }
                                            }
                                        }
                                        nextPoint = new GeodesicLatLng(edge1.latitude, edge1.longitude,
                                                anchorTime - (long) (timeClimb / climbingSpeed + timeDistance / walkingSpeed),
                                                edge1.hasAltitude(), edge1.altitude);
                                        pathSegmentVertices.set(pointIndex3, nextPoint);
                                    } while (pathSegmentIndex3 > pathSegmentIndex2 || pointIndex3 > pointIndex2);
                                } else {
                                    final long beforeTime = beforePoint.time;
                                    double gapClimbingSpeed;
                                    double gapWalkingSpeed;
                                    // With a timed point on both sides, the gap gets its own pace,
                                    // measured from beforePoint through to afterPoint. This makes
                                    // the filled times end exactly at afterTime. Example: a 1,000
                                    // m flat gap spanning 600,000 ms gives walkingSpeed 1000 /
                                    // 600000, so a point 500 m in gets beforeTime + 300,000.
                                    if (afterPoint != null) {
                                        GeodesicLatLng geodesicDiff = pointIndex2 > 0 ? beforePoint : null;
                                        List pathSegmentVertices = ((PathSegment2) newPath.get(pathSegmentIndex2)).points;
                                        double timeDistance = 0.0;
                                        double timeClimb = 0.0;
                                        int pathSegmentIndex4 = pathSegmentIndex2;
                                        int pointIndex4 = pointIndex2;
                                        // Sums distance and climb point by point, following into
                                        // later segments, and stops after reaching the end index.
                                        while (true) {
                                            final GeodesicLatLng edge1 = (GeodesicLatLng) pathSegmentVertices.get(pointIndex4);
                                            if (geodesicDiff != null) {
                                                timeDistance = geodesicDiff.distanceTo(edge1) * 6371009.0 + timeDistance;
                                                if (geodesicDiff.hasAltitude() && edge1.hasAltitude()) {
                                                    final double edgeAltitude = edge1.altitude;
                                                    final double diffAltitude = geodesicDiff.altitude;
                                                    if (edgeAltitude > diffAltitude) {
                                                        timeClimb = edgeAltitude - diffAltitude + timeClimb;
                                                    }
                                                }
                                            }
                                            pointIndex4++;
                                            if (pointIndex4 >= pathSegmentVertices.size()) {
                                                if (++pathSegmentIndex4 > pathSegmentIndex3) {
                                                    break;
                                                }
                                                pathSegmentVertices = ((PathSegment2) newPath.get(pathSegmentIndex4)).points;
                                                geodesicDiff = null;
                                                pointIndex4 = 0;
                                            } else {
                                                geodesicDiff = edge1;
                                            }
                                            if (pathSegmentIndex4 < pathSegmentIndex3 || pointIndex4 <= pointIndex3) {
                                                continue;
                                            }
                                            break;
                                        }
                                        final long afterTime = afterPoint.time;
                                        // When afterTime is not later than beforeTime, both speeds
                                        // stay 0, and the timeOffset branch below then gives every
                                        // gap point beforeTime.
                                        if (afterTime > beforeTime) {
                                            final long duration = afterTime - beforeTime;
                                            if (duration > 0L) {
                                                gapClimbingSpeed = (timeDistance * 0.125 + timeClimb) / duration;
                                            } else {
                                                gapClimbingSpeed = 0.0;
                                            }
                                            gapWalkingSpeed = gapClimbingSpeed / 0.125;
                                        } else {
                                            gapWalkingSpeed = 0.0;
                                            gapClimbingSpeed = 0.0;
                                        }
                                    } else {
                                        // A trailing gap has nothing to end on, so it uses the
                                        // pace of the whole track.
                                        gapClimbingSpeed = climbingSpeed;
                                        gapWalkingSpeed = walkingSpeed;
                                    }
                                    GeodesicLatLng segStartPoint = pointIndex2 > 0 ? beforePoint : null;
                                    List pathSegmentVertices2 = ((PathSegment2) newPath.get(pathSegmentIndex2)).points;
                                    double nextHorizontal = 0.0;
                                    double distanceVal = 0.0;
                                    // Gives each gap point beforeTime plus its cumulative travel
                                    // time. The loop condition stops before the end index, so
                                    // afterPoint keeps its own time. In a trailing gap the end
                                    // index is one past the end, so the loop runs through the last
                                    // point. At a segment change, segStartPoint is reset, so no
                                    // distance is counted across the break.
                                    do {
                                        final GeodesicLatLng segEndPoint = (GeodesicLatLng) pathSegmentVertices2.get(pointIndex2);
                                        if (segStartPoint != null) {
                                            nextHorizontal = segStartPoint.distanceTo(segEndPoint) * 6371009.0 + nextHorizontal;
                                            if (segStartPoint.hasAltitude() && segEndPoint.hasAltitude()) {
                                                final double endAltitude = segEndPoint.altitude;
                                                final double startAltitude = segStartPoint.altitude;
                                                if (endAltitude > startAltitude) {
                                                    distanceVal = endAltitude - startAltitude + distanceVal;
                                                }
                                            }
                                        }
                                        long timeOffset;
                                        if (gapClimbingSpeed > 0.0) {
                                            timeOffset = (long) (distanceVal / gapClimbingSpeed + nextHorizontal / gapWalkingSpeed);
                                        } else {
                                            timeOffset = 0L;
                                        }
                                        final long currentTime2 = beforeTime + timeOffset;
                                        segStartPoint = new GeodesicLatLng(segEndPoint.latitude, segEndPoint.longitude, currentTime2,
                                                segEndPoint.hasAltitude(), segEndPoint.altitude);
                                        pathSegmentVertices2.set(pointIndex2, segStartPoint);
                                        pointIndex2++;
                                        if (pointIndex2 >= pathSegmentVertices2.size()) {
                                            if (++pathSegmentIndex2 > pathSegmentIndex3) {
                                                break;
                                            }
                                            pathSegmentVertices2 = ((PathSegment2) newPath.get(pathSegmentIndex2)).points;
                                            segStartPoint = null;
                                            pointIndex2 = 0;
                                        }
                                    } while (pathSegmentIndex2 < pathSegmentIndex3 || pointIndex2 < pointIndex3);
                                }
                            }
                            // newPath replaces the original path, so null segments and null points
                            // are also gone from the export.
                            path = newPath;
                            break findIncomplete;
                        }
                    }
                }
            }
            model2 = new Model(metadata, waypoints, path, (byte) 8);
        }
        file.getParentFile().mkdirs();
        final FileOutputStream outputStream = new FileOutputStream(file);
        final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
        try {
            MetricsFactory.write(bufferedOutputStream, model2);
        } finally {
            bufferedOutputStream.close();
        }
    }

    /**
     * Spreads trail colors around the hue wheel. Hues are snapped to n equal buckets, and the
     * method returns the first bucket from 1 that no shown trail uses, at full saturation and
     * value and fully opaque. Bucket 0 is never returned.
     */
    public final int pickNewColor() {
        final ArrayList allTrails = this.appContext.trailDao.findShown();
        final int limit = allTrails.size() + 1;
        int n;
        // n becomes the smallest power of two greater than the shown count plus one. With 3 shown
        // trails, limit is 4, so n goes 2, 4, 8 and the step is 45°.
        for (n = 2; n <= limit; n <<= 1) {}
        final double increment = 360.0 / n;
        final float[] hsv = new float[3];
        final HashSet colors = new HashSet<>();
        for (final Trail existingTrail : (List<Trail>) allTrails) {
            if (GeoUtils.matchesSimpleId(existingTrail.color)) {
                Color.colorToHSV(Color.parseColor(existingTrail.color), hsv);
                // Each existing color counts for the nearest bucket. With n = 8, a hue of 350°
                // rounds to 8, which lies outside 1..n-1 and so blocks nothing. Since buckets
                // 1..n-1 outnumber the shown trails, at least one of them is free.
                colors.add((int) Math.round(hsv[0] / increment));
            }
        }
        for (int i = 1; i < n; ++i) {
            if (!colors.contains(i)) {
                return Color.HSVToColor(255, new float[] { (float) (i * increment), 1.0f, 1.0f });
            }
        }
        Log2.error("Unexpected exception: no color to use.");
        return 0;
    }

    /**
     * Inside one transaction, returns the last accessed trail, or a new empty one when none
     * exists. The trail is always made shown, with a picked color unless its color is locked and
     * set.
     */
    public final Trail getOrCreateCurrentTrail() throws IOException {
        appContext.dbTransactions.acquire();
        try {
            final SQLiteDatabase db = appContext.dbTransactions.getDatabase();
            db.beginTransaction();
            Trail trail;
            try {
                trail = appContext.trailDao.findLastAccessed();
                if (trail == null) {
                    trail = this.insertTrail(null, null, true);
                    if (!trail.isShown) {
                        trail.isShown = true;
                        // A color is kept only when it is locked and present; otherwise a fresh
                        // one comes from pickNewColor.
                        if (!trail.isColorLocked || trail.color == null) {
                            trail.color = GeoUtils.formatColor(this.pickNewColor());
                        }
                        appContext.trailDao.save(trail);
                    }
                } else {
                    // Touching lastAccessed keeps this trail as the one returned by
                    // findLastAccessed next time.
                    trail.lastAccessed = new Date();
                    if (!trail.isShown) {
                        trail.isShown = true;
                        if (!trail.isColorLocked || trail.color == null) {
                            trail.color = GeoUtils.formatColor(this.pickNewColor());
                        }
                    }
                    appContext.trailDao.save(trail);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return trail;
        } finally {
            appContext.dbTransactions.release();
        }
    }

    /**
     * A single read needs only the lock, not a transaction.
     */
    public final Trail getTrail(long trailId) {
        appContext.dbTransactions.acquire();
        try {
            return appContext.trailDao.findById(trailId);
        } finally {
            appContext.dbTransactions.release();
        }
    }

    /**
     * Only the flag changes and the stored color stays, but showTrail replaces the color again
     * unless isColorLocked is set.
     */
    public final void hideTrail(Trail trail) {
        appContext.dbTransactions.acquire();
        try {
            trail.isShown = false;
            appContext.trailDao.save(trail);
        } finally {
            appContext.dbTransactions.release();
        }
    }

    /**
     * Same as createTrail, except that lastAccessed is left unset for the imported trail.
     */
    public final void importTrail(Trail trail, Model trailModel) throws IOException {
        appContext.dbTransactions.acquire();
        try {
            final SQLiteDatabase db = appContext.dbTransactions.getDatabase();
            db.beginTransaction();
            try {
                this.insertTrail(trail, trailModel, false);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            appContext.dbTransactions.release();
        }
    }

    /**
     * Copies every column that isSameAs compares from the bundled entry into the row, then inserts
     * it when it has no _id or saves it otherwise. No file is written; the row's uri points at the
     * bundled file. syncTrailList calls it inside its transaction.
     */
    public final void applyRemoteTrail(RemoteTrail upstreamTrail, Trail downstreamTrail) {
        if (downstreamTrail == null) {
            downstreamTrail = new Trail();
        }
        downstreamTrail.uri = upstreamTrail.uri;
        downstreamTrail.name = upstreamTrail.name;
        downstreamTrail.description = upstreamTrail.description;
        downstreamTrail.length = upstreamTrail.length;
        downstreamTrail.elevationGain = upstreamTrail.elevationGain;
        downstreamTrail.elevationLoss = upstreamTrail.elevationLoss;
        downstreamTrail.minLatitude = upstreamTrail.minLatitude;
        downstreamTrail.minLongitude = upstreamTrail.minLongitude;
        downstreamTrail.maxLatitude = upstreamTrail.maxLatitude;
        downstreamTrail.maxLongitude = upstreamTrail.maxLongitude;
        downstreamTrail.setLinks(upstreamTrail.links);
        downstreamTrail.setCategoryIds(upstreamTrail.categoryIds);
        downstreamTrail.listOrder = upstreamTrail.listOrder;
        downstreamTrail.keywords = upstreamTrail.keywords;
        downstreamTrail.setWaypointNames(upstreamTrail.waypointNames);
        downstreamTrail.bitmapInHalfMin = ((upstreamTrail.bitmapInHalfMin == null) ? null : upstreamTrail.bitmapInHalfMin);
        downstreamTrail.compressedBitmapInThreeSec = ((upstreamTrail.compressedBitmapInThreeSec == null) ? null : upstreamTrail.compressedBitmapInThreeSec);
        downstreamTrail.remoteUri = upstreamTrail.remoteUri;
        // A remote timestamp of 0 is stored as Date(0) rather than null, and isSameAs treats both
        // forms the same way.
        downstreamTrail.remoteTimestamp = new Date(upstreamTrail.remoteTimestamp);
        if (downstreamTrail._id == null) {
            final MultiTypeHolder registry = SharedDefaults.DEFAULT_CONFIG;
            final SQLiteDatabase database = appContext.trailDao.dbHelper.getDatabase();
            final TrailEntityMapper mapping = registry.resolveEntityInfo(downstreamTrail.getClass());
            final ContentValues values = new ContentValues();
            mapping.toContentValues(downstreamTrail, values);
            final Long id = values.getAsLong("_id");
            final TrailEntityMapper tableMapping = registry.resolveEntityInfo(downstreamTrail.getClass());
            final Long existingId = values.getAsLong("_id");
            long rowId;
            if (existingId != null) {
                database.replaceOrThrow(SPool.quote(tableMapping.getTableName()), "_id", values);
                rowId = existingId;
            } else {
                rowId = database.insertOrThrow(SPool.quote(tableMapping.getTableName()), "_id", values);
            }
            if (id == null) {
                mapping.setId(rowId, downstreamTrail);
            }
        }
        else {
            appContext.trailDao.save(downstreamTrail);
        }
    }

    public final boolean isMapReady() {
        final MapHelper mapView = this.mapView;
        return mapView != null && mapView.getMap() != null;
    }

    /**
     * Does nothing before the map is ready or when the stored bounds are inverted. Otherwise it
     * moves the camera at once, without animation, to fit the bounds with 30 dp of padding on each
     * side. LatLngBounds.from takes north, east, south, west in that order.
     */
    public final void zoomToTrail(Trail trail) {
        if (this.isMapReady() && !(trail.minLatitude > trail.maxLatitude) && !(trail.minLongitude > trail.maxLongitude)) {
            final int margin = GeoUtils.dpToPx(this.appContext.application, 30);
            final int[] padding = { margin, margin, margin, margin };
            final MapHelper mapView = this.mapView;
            final LatLngBounds bounds = LatLngBounds.from(trail.maxLatitude, trail.maxLongitude, trail.minLatitude, trail.minLongitude);
            final org.maplibre.android.maps.MapLibreMap map = mapView.getMap();
            CameraPosition cam;
            if (map == null) {
                cam = null;
            } else {
                cam = map.getCameraForLatLngBounds(bounds, padding);
            }
            if (cam != null) {
                final org.maplibre.android.maps.MapLibreMap currentMap = this.mapView.getMap();
                if (currentMap != null) {
                    final CameraUpdate update = CameraUpdateFactory.newCameraPosition(cam);
                    currentMap.moveCamera(update);
                }
            }
        }
    }

    /**
     * Recomputes the trail's derived columns from the model without saving them: length in metres,
     * bounding box, the half-minute and three-second bitmaps, elevation gain and loss from the
     * elevation data, and the sorted waypoint names.
     */
    public final void updateTrailStats(Trail trail, Model trailModel) throws IOException {
        double trailDistance = 0.0;
        final AngleRange lon = new AngleRange();
        final List path = (List) trailModel.tracks;
        // Starting at 90 and -90 means the first point sets both bounds. If no point is seen they
        // stay crossed, which selects the reset branch below.
        double lat1 = 90.0;
        double lat2 = -90.0;
        if (path != null) {
            for (final PathSegment2 path2 : (List<PathSegment2>) path) {
                // totalDistance is in radians and is scaled to metres once at the end. Each
                // segment gets a fresh ProjectionState for the longitude range.
                trailDistance += GeodesicLatLng.totalDistance(path2.points);
                final ProjectionState projectionState = new ProjectionState();
                for (final GeodesicLatLng point : (List<GeodesicLatLng>) path2.points) {
                    if (point.latitude < lat1) {
                        lat1 = point.latitude;
                    }
                    if (point.latitude > lat2) {
                        lat2 = point.latitude;
                    }
                    lon.expandRange(point.longitude, projectionState);
                }
            }
            // Multiplying by the mean earth radius of 6,371,009 m turns radians into metres; for
            // example, 0.01 rad becomes about 63,710 m.
            trailDistance *= 6371009.0;
        }
        // Names are trimmed and blanks dropped; they are sorted ignoring case, and names that
        // differ only in case collapse to the first one seen.
        final TreeSet waypointNames = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        final List waypointPoints = (List) trailModel.waypoints;
        if (waypointPoints != null) {
            for (final IndexedPoint waypoint : (List<IndexedPoint>) waypointPoints) {
                final GeodesicLatLng geoPos = waypoint.point;
                if (geoPos.latitude < lat1) {
                    lat1 = geoPos.latitude;
                }
                if (geoPos.latitude > lat2) {
                    lat2 = geoPos.latitude;
                }
                lon.normalizeAngle(geoPos.longitude);
                final String waypointName = waypoint.name;
                if (waypointName == null) {
                    continue;
                }
                final String waypointNameTrimmed = waypointName.trim();
                if (waypointNameTrimmed.isEmpty()) {
                    continue;
                }
                waypointNames.add(waypointNameTrimmed);
            }
        }
        final double westmostLongitude = lon.minAngle;
        final double eastmostLongitude = lon.maxAngle;
        // With no points, or an inverted range, all bounds become 0, the half-minute bitmap
        // becomes empty, and the other derived values are cleared.
        if (lat1 > lat2 || westmostLongitude > eastmostLongitude) {
            trail.length = 0.0;
            trail.minLatitude = 0.0;
            trail.minLongitude = 0.0;
            trail.maxLatitude = 0.0;
            trail.maxLongitude = 0.0;
            trail.bitmapInHalfMin = new byte[0];
            trail.compressedBitmapInThreeSec = null;
            trail.elevationGain = null;
            trail.elevationLoss = null;
        } else {
            trail.length = trailDistance;
            trail.minLatitude = lat1;
            trail.minLongitude = westmostLongitude;
            trail.maxLatitude = lat2;
            trail.maxLongitude = eastmostLongitude;
            // Both bitmaps cover the same bounds: 30-second cells stored raw, and 3-second cells
            // in whichever encoding rasterizeTrail finds smaller.
            trail.bitmapInHalfMin = rasterizeTrail(trailModel, lat1, westmostLongitude, lat2, eastmostLongitude, 30, false);
            trail.compressedBitmapInThreeSec = rasterizeTrail(trailModel, lat1, westmostLongitude, lat2, eastmostLongitude, 3, true);
            Double elevationGain = null;
            Double elevationLoss = null;
            // Gain and loss come from the elevation data along a densified path, not from recorded
            // altitudes. prevElevation resets for each segment, so no step is counted across a
            // segment break.
            if (path != null && !path.isEmpty()) {
                final File elevationFile = GeoUtils.copyAssetToExternal(appContext.application, "maps/hk.ele");
                final ElevationReader elevationReader = new ElevationReader(elevationFile);
                try {
                    for (final PathSegment2 path2 : (List<PathSegment2>) path) {
                        if (path2 != null) {
                            final ArrayList densePath = GeoUtils.densifyPath(path2.points);
                            Double prevElevation = null;
                            for (final Object currentPoint : densePath) {
                                final Double currentElevation = elevationReader.interpolate((GeodesicLatLng) currentPoint);
                                if (prevElevation != null && currentElevation != null) {
                                    // The first pair that has both elevations starts both totals
                                    // at 0, so they are either both null or both numbers.
                                    if (elevationGain == null) {
                                        elevationGain = (elevationLoss = 0.0);
                                    }
                                    elevationGain += ((currentElevation > prevElevation) ? (currentElevation - prevElevation) : 0.0);
                                    elevationLoss += ((currentElevation < prevElevation) ? (prevElevation - currentElevation) : 0.0);
                                }
                                prevElevation = currentElevation;
                            }
                        }
                    }
                } finally {
                    elevationReader.close();
                }
            }
            trail.elevationGain = elevationGain;
            trail.elevationLoss = elevationLoss;
        }
        trail.setWaypointNames((String[]) waypointNames.toArray(new String[waypointNames.size()]));
    }

    /**
     * Chooses the GPX parser for ".gpx" uris and the other parser otherwise; the caller must save
     * the trail afterwards.
     */
    public final void reloadTrailStats(Trail trail) throws IOException, XmlPullParserException {
        final InputStream stream = GeoUtils.openLocalStream(appContext.application, trail.uri);
        try {
            this.updateTrailStats(trail, trail.uri.endsWith(".gpx") ? SharedUtils.parseGpx(stream, null) : JsonParser.parseStream(stream, appContext.context.getString(R.string.language_tag), null));
        } finally {
            stream.close();
        }
    }

    /**
     * pathLocks is locked on the trail's uri for the whole read and unlocked in finally, even when
     * parsing throws.
     */
    public final Model readTrail(Trail trail) throws IOException {
        appContext.pathLocks.lock(trail.uri);
        try {
            final InputStream stream = GeoUtils.openLocalStream(appContext.application, trail.uri);
            try {
                return JsonParser.parseStream(stream, appContext.context.getString(R.string.language_tag), null);
            } finally {
                stream.close();
            }
        } finally {
            appContext.pathLocks.unlock(trail.uri);
        }
    }

    /**
     * Removes the icons this builder added to the style earlier, then adds one tinted icon per
     * distinct marker name used by its waypoints, all in one addImages call. Waypoints whose
     * symbol has no marker are skipped. bitmapMap is cleared even when there is no style, so it
     * never points at images that were not added.
     */
    public final void loadWaypointIcons(TrailLayerBuilder builder) {
        final HashMap round = builder.bitmapMap;
        final MapHelper mapView = this.mapView;
        Style style;
        if (mapView == null) {
            style = null;
        } else {
            style = mapView.getStyle();
        }
        if (style != null) {
            for (final LayerSourceEntry entry : (Collection<LayerSourceEntry>) round.values()) {
                style.removeImage(entry.iconId);
            }
        }
        round.clear();
        if (style != null && builder.labelItems != null && !builder.labelItems.isEmpty()) {
            final HashMap images = new HashMap<>(builder.labelItems.size());
            for (final IndexedPoint waypoint : (List<IndexedPoint>) builder.labelItems) {
                final WaypointMarker marker = WaypointMarker.lookup(waypoint.symbol, true);
                if (marker == null) {
                    continue;
                }
                final int resId = marker.iconRes;
                final String key = marker.name;
                if (round.containsKey(key)) {
                    continue;
                }
                final String iconId = builder.iconId(resId);
                final Bitmap bitmap = GeoUtils.tintBitmap(this.appContext.application, resId, builder.trailColor);
                round.put(key, new LayerSourceEntry(iconId, bitmap));
                images.put(iconId, bitmap);
            }
            style.addImages(images);
        }
    }

    /**
     * Synchronized so that two callers cannot both start tasks; an earlier task is cancelled with
     * interruption allowed before the new one starts.
     */
    public final synchronized void refreshTrailsAsync() {
        Logger2.debug("Refresh trails asynchronously");
        final AsyncTask refreshTask = this.refreshTask;
        if (refreshTask != null) {
            refreshTask.cancel(true);
            this.refreshTask = null;
        }
        this.refreshTask = new TrailLayerRefreshTask(this).execute(new Void[0]);
    }

    /**
     * Returns at once for a trail that is already shown, so its color is not re-picked.
     */
    public final void showTrail(Trail trail) {
        if (trail.isShown) {
            return;
        }
        appContext.dbTransactions.acquire();
        try {
            trail.isShown = true;
            if (!trail.isColorLocked || trail.color == null) {
                trail.color = GeoUtils.formatColor(this.pickNewColor());
            }
            appContext.trailDao.save(trail);
        } finally {
            appContext.dbTransactions.release();
        }
    }

    /**
     * Each source and layer is created only when its LayerId key is missing from the builder's
     * maps. Repeated calls therefore add only what is still missing, and invisible builders are
     * left as they are. All layers share an opacity of about one half.
     */
    public final void updateTrailLayers() {
        final Float opacity = 0.49803922F;
        if (!this.styleLoaded) {
            return;
        }
        for (final TrailLayerBuilder builder : (Collection<TrailLayerBuilder>) this.sourcesById.values()) {
            final boolean visible = builder.visible;
            final ArrayList waypointFeatures = builder.featureList;
            final ArrayList trackFeatures = builder.pendingLayers;
            final HashMap layers = builder.offsetMap;
            final HashMap sources = builder.iconMap;
            if (!visible) {
                continue;
            }
            final LayerId normalTrack = LayerId.normalTrack;
            if (!sources.containsKey(normalTrack)) {
                final List tracks = builder.iconItems;
                if (tracks != null && !tracks.isEmpty()) {
                    for (final PathSegment2 segment : (List<PathSegment2>) builder.iconItems) {
                        // Each track segment becomes one LineString feature; the features are
                        // added to the builder's pendingLayers list.
                        trackFeatures.add(Feature.fromGeometry(LineString.fromLngLats(GeoUtils.toPoints(segment.points, null, builder.bounds))));
                    }
                    final GeoJsonSource geoJsonSource = new GeoJsonSource(builder.sourceId(), FeatureCollection.fromFeatures(trackFeatures));
                    sources.put(normalTrack, geoJsonSource);
                    final Style style = this.mapView.getStyle();
                    if (style != null) {
                        style.addSource(geoJsonSource);
                    }
                }
            }
            final LayerId normalWaypoint = LayerId.normalWaypoint;
            if (!sources.containsKey(normalWaypoint)) {
                final List waypoints = builder.labelItems;
                if (waypoints != null && !waypoints.isEmpty()) {
                    this.loadWaypointIcons(builder);
                    for (final IndexedPoint waypoint : (List<IndexedPoint>) builder.labelItems) {
                        final String waypointPictogram = waypoint.symbol;
                        final String waypointName = waypoint.name;
                        final WaypointMarker marker = WaypointMarker.lookup(waypointPictogram, true);
                        final LayerSourceEntry entry = (LayerSourceEntry) builder.bitmapMap.get(marker.name);
                        final Feature feature = Feature.fromGeometry(waypoint.point.toPoint());
                        String longName = "";
                        // The short label is cut to 15 characters and the long one to 150. The
                        // "waypoint" property holds the identity hash of the IndexedPoint, which
                        // ties the feature to that object instance rather than to its content.
                        feature.addStringProperty("name", (waypointName != null) ? GeoUtils.ellipsize(15, waypointName) : "");
                        if (waypointName != null) {
                            longName = GeoUtils.ellipsize(150, waypointName);
                        }
                        feature.addStringProperty("lname", longName);
                        feature.addStringProperty("icon_id", entry.iconId);
                        feature.addStringProperty("waypoint", String.valueOf(System.identityHashCode(waypoint)));
                        waypointFeatures.add(feature);
                    }
                    final GeoJsonSource geoJsonSource2 = new GeoJsonSource(builder.sourceId(), FeatureCollection.fromFeatures(waypointFeatures));
                    sources.put(normalWaypoint, geoJsonSource2);
                    final Style style2 = this.mapView.getStyle();
                    if (style2 != null) {
                        style2.addSource(geoJsonSource2);
                    }
                }
            }
            final boolean hasTrackLayer = layers.containsKey(normalTrack);
            if (!hasTrackLayer && sources.containsKey(normalTrack)) {
                // A line layer is made only after its source exists, and both layers are inserted
                // at level 20 through layerManager.
                final Layer lineLayer = new LineLayer(builder.layerId(), ((GeoJsonSource) sources.get(normalTrack)).getId());
                lineLayer.setProperties(
                        PropertyFactory.lineOpacity(opacity),
                        PropertyFactory.lineColor(builder.trailColor),
                        PropertyFactory.lineWidth(5.0F));
                layers.put(normalTrack, lineLayer);
                appContext.layerManager.addLayerAtLevel(20, lineLayer);
            }
            if (!layers.containsKey(normalWaypoint) && sources.containsKey(normalWaypoint)) {
                final Layer symbolLayer = new SymbolLayer(builder.layerId(), ((GeoJsonSource) sources.get(normalWaypoint)).getId());
                // Each feature's icon_id selects its image. Overlap is allowed and placement
                // ignored, so icons are drawn even where they collide.
                symbolLayer.setProperties(
                        PropertyFactory.iconAllowOverlap(true),
                        PropertyFactory.iconIgnorePlacement(true),
                        PropertyFactory.iconImage(Expression.get("icon_id")),
                        PropertyFactory.iconOpacity(opacity),
                        PropertyFactory.iconOffset(builder.buildIconLayout()));
                layers.put(normalWaypoint, symbolLayer);
                appContext.layerManager.addLayerAtLevel(20, symbolLayer);
            }
        }
    }

    /**
     * Brings the asset-backed rows in line with the bundled trail list, but only when the list's
     * checksum or the UI language differs from what was last synced. The whole reconciliation runs
     * in one transaction, and the new version is saved only after it commits.
     */
    public final void syncTrailList(TrailInfoUpdateTask statusUpdater) throws IOException {

        final InputStream inputStream = appContext.assets.open("trail_list.sum");
        String checksumWithLanguageTag;
        try {
            // The version string is the checksum text, a comma, then the language tag, so a
            // language change alone also triggers a resync.
            checksumWithLanguageTag = new String(GeoUtils.readAllBytes(inputStream), "UTF-8") + "," + appContext.context.getString(R.string.language_tag);
        } finally {
            inputStream.close();
        }
        if (checksumWithLanguageTag.equals(appContext.settings.trailListVersion)) {
            return;
        }
        if (statusUpdater != null) {
            statusUpdater.reportProgress(1, 0);
        }

        Logger2.debug("Synchronize DB trail list: start");

        final InputStream inputStream1 = appContext.assets.open("trail_list.pb");
        ProtoWriter list;
        try {
            list = ProtoWriter.fromBytes(GeoUtils.readAllBytes(inputStream1));
        } finally {
            inputStream1.close();
        }
        final String languageTag = appContext.context.getString(R.string.language_tag);
        final ProtoEntry[] entries = (ProtoEntry[]) list.payload;
        ArrayList upstreamTrails;
        if (entries != null && entries.length > 0) {
            upstreamTrails = new ArrayList<>(((ProtoEntry[]) list.payload).length);
            for (final ProtoEntry entry : ((ProtoEntry[]) list.payload)) {
                if (entry == null) {
                    continue;
                }
                final RemoteTrail remoteTrail = new RemoteTrail();
                remoteTrail.uri = entry.uri;
                final TrailText metadata = entry.text;
                if (metadata != null) {
                    remoteTrail.name = GeoUtils.localizedText(metadata.names, languageTag, metadata.defaultName);
                    remoteTrail.description = GeoUtils.localizedText(entry.text.descriptions, languageTag, null);
                    remoteTrail.links = GeoUtils.filterByLanguage(entry.text.links, languageTag);
                    remoteTrail.categoryIds = entry.text.categoryIds;
                }
                remoteTrail.length = entry.length;
                // Flag bits mark which optional fields the entry carries; fields whose bit is
                // clear keep the RemoteTrail defaults. For example, flags 0x3 sets only elevation
                // gain and loss.
                if ((entry.flags & 0x1) != 0x0) {
                    remoteTrail.elevationGain = entry.elevationGain;
                }
                if ((entry.flags & 0x2) != 0x0) {
                    remoteTrail.elevationLoss = entry.elevationLoss;
                }
                remoteTrail.minLatitude = entry.minLatitude;
                remoteTrail.minLongitude = entry.minLongitude;
                remoteTrail.maxLatitude = entry.maxLatitude;
                remoteTrail.maxLongitude = entry.maxLongitude;
                remoteTrail.bitmapInHalfMin = entry.bitmapInHalfMin;
                remoteTrail.compressedBitmapInThreeSec = entry.compressedBitmapInThreeSec;
                if ((entry.flags & 0x4) != 0x0) {
                    remoteTrail.listOrder = entry.listOrder;
                }
                final int flags = entry.flags;
                if ((flags & 0x8) != 0x0) {
                    remoteTrail.keywords = entry.keywords;
                }
                remoteTrail.waypointNames = entry.waypointNames;
                if ((flags & 0x10) != 0x0) {
                    remoteTrail.remoteUri = entry.remoteUri;
                }
                if ((flags & 0x20) != 0x0) {
                    remoteTrail.remoteTimestamp = entry.remoteTimestamp;
                }
                upstreamTrails.add(remoteTrail);
            }
        } else {
            upstreamTrails = new ArrayList<>();
        }
        appContext.dbTransactions.acquire();
        try {
            final SQLiteDatabase db = appContext.dbTransactions.getDatabase();
            db.beginTransaction();
            try {
                final HashMap localTrails = new HashMap<>();
                // Rows are keyed by uri. Old ".gpx" uris are rewritten to the bundled form:
                // "a-b.gpx" loses "gpx", has '-' replaced by '_', and gains "t", giving "a_b.t".
                for (final Trail trail : (List<Trail>) appContext.trailDao.findAssetTrails()) {
                    String uriWithoutHyphens = trail.uri;
                    if (uriWithoutHyphens.endsWith(".gpx")) {
                        uriWithoutHyphens = uriWithoutHyphens.substring(0, uriWithoutHyphens.length() - 3).replace('-', '_') + "t";
                    }
                    localTrails.put(uriWithoutHyphens, trail);
                }
                // A matched row is rewritten only when it differs and is then removed from the
                // map; an unmatched entry becomes a new row. Whatever is left in the map
                // afterwards has no bundled entry and is deleted.
                for (final RemoteTrail upstreamTrail : (List<RemoteTrail>) upstreamTrails) {
                    final Trail localTrail = (Trail) localTrails.get(upstreamTrail.uri);
                    if (localTrail != null) {
                        if (!isSameAs(upstreamTrail, localTrail)) {
                            this.applyRemoteTrail(upstreamTrail, localTrail);
                        }
                        localTrails.remove(upstreamTrail.uri);
                    }
                    else {
                        this.applyRemoteTrail(upstreamTrail, null);
                    }
                }
                for (final Trail staleTrail : (Collection<Trail>) localTrails.values()) {
                    appContext.trailDao.deleteById(staleTrail._id);
                }
                db.setTransactionSuccessful();
            }
            finally {
                db.endTransaction();
            }
        }
        finally {
            appContext.dbTransactions.release();
        }

        Logger2.debug("Synchronize DB trail list: end");

        // The version is stored last, so a failure anywhere above leaves the old version in place
        // and the sync runs again next time.
        if (statusUpdater != null) {
            statusUpdater.reportProgress(1, 1);
        }
        final AlertSettings settings = appContext.settings;
        settings.trailListVersion = checksumWithLanguageTag;
        settings.save();
    }

    /**
     * backCallback stays enabled while a trail, track, route or waypoint is selected.
     */
    public final void updateSelectionState() {
        final RoutePathTouchListener layerSync = this.layerSync;
        final boolean active = layerSync.trailFeature != null || layerSync.trackData != null || layerSync.routePoints != null || layerSync.selectionKey != null;
        this.backCallback.setEnabled(active);
    }

    /**
     * Writes the model to a temporary file first and moves it over the trail's file only if not
     * cancelled; the temporary path is deleted in every case. After a successful move, it
     * recomputes the stats and stores them on the row.
     */
    public final void saveTrailModel(Trail trail, Model trailModel, FeatureDecodeContext cancelGiver) throws IOException {
        final File draftFile = GeoUtils.resolveTempFile(appContext.application, trail.uri);
        OutputStream os;
        if (draftFile != null) {
            draftFile.getParentFile().mkdirs();
            os = new BufferedOutputStream(new FileOutputStream(draftFile));
        } else {
            os = null;
        }
        try {
            RendererFactory.writeModel(os, trailModel, false, cancelGiver);
        } finally {
            os.close();
        }
        final File draftFile2 = GeoUtils.resolveTempFile(appContext.application, trail.uri);
        final File destFile = GeoUtils.resolveExternalFile(appContext.application, trail.uri);
        try {
            // A cancelled save returns here, before the stats or the row are touched.
            if (cancelGiver.isCancelled()) {
                return;
            }
            GeoUtils.moveFile(draftFile2, destFile);
        } finally {
            draftFile2.delete();
        }
        this.updateTrailStats(trail, trailModel);
        appContext.dbTransactions.acquire();
        try {
            final SQLiteDatabase db = appContext.dbTransactions.getDatabase();
            db.beginTransaction();
            try {
                // Reloads the row so that only the derived columns and lastModified are
                // overwritten; other columns keep their stored values.
                final Trail dbTrail = appContext.trailDao.findById(trail._id);
                dbTrail.length = trail.length;
                dbTrail.minLatitude = trail.minLatitude;
                dbTrail.minLongitude = trail.minLongitude;
                dbTrail.maxLatitude = trail.maxLatitude;
                dbTrail.maxLongitude = trail.maxLongitude;
                dbTrail.bitmapInHalfMin = trail.bitmapInHalfMin;
                dbTrail.compressedBitmapInThreeSec = trail.compressedBitmapInThreeSec;
                dbTrail.elevationGain = trail.elevationGain;
                dbTrail.elevationLoss = trail.elevationLoss;
                dbTrail.waypointNames = trail.waypointNames;
                dbTrail.lastModified = new Date();
                appContext.trailDao.save(dbTrail);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            appContext.dbTransactions.release();
        }
    }

    /**
     * Runs each upgrade step whose version is above the stored dataVersion, in order. Versions are
     * bumped only in memory and saved once at the end, so if a step throws, the earlier steps run
     * again on the next call.
     */
    public final void migrateData() throws IOException, XmlPullParserException {
        AlertSettings settings = appContext.settings;
        final int version = settings.dataVersion;
        if (version < 9) {
            if (version < 4) {
                appContext.dbTransactions.acquire();
                try {
                    for (final Trail trail : (List<Trail>) appContext.trailDao.findAllSorted()) {
                        this.reloadTrailStats(trail);
                        appContext.trailDao.save(trail);
                    }
                } finally {
                    appContext.dbTransactions.release();
                }
                settings = appContext.settings;
                settings.dataVersion = 4;
            }
            if (settings.dataVersion < 5) {
                appContext.dbTransactions.acquire();
                try {
                    for (final Trail trail2 : (List<Trail>) appContext.trailDao.findAllSorted()) {
                        // Only ".gpx" trails are converted. "x.gpx" is rewritten as "x.t", the row
                        // is saved with the new uri, and then the old file is deleted.
                        if (!trail2.uri.endsWith(".gpx")) {
                            continue;
                        }
                        final String oldUri = trail2.uri;
                        final InputStream fis = GeoUtils.openLocalStream(appContext.application, oldUri);
                        Model model;
                        try {
                            model = SharedUtils.parseGpx(fis, null);
                        } finally {
                            fis.close();
                        }
                        final String previousUri = trail2.uri;
                        final String uri = trail2.uri = previousUri.substring(0, previousUri.length() - 3) + "t";
                        final File file = GeoUtils.resolveExternalFile(appContext.application, uri);
                        OutputStream baos;
                        if (file != null) {
                            file.getParentFile().mkdirs();
                            baos = new BufferedOutputStream(new FileOutputStream(file));
                        } else {
                            baos = null;
                        }
                        try {
                            RendererFactory.writeModel(baos, model, false, null);
                        } finally {
                            baos.close();
                        }
                        appContext.trailDao.save(trail2);
                        GeoUtils.resolveExternalFile(appContext.application, oldUri).delete();
                    }
                }
                finally {
                    appContext.dbTransactions.release();
                }
                settings = appContext.settings;
                settings.dataVersion = 5;
            }
            if (settings.dataVersion < 6) {
                appContext.dbTransactions.acquire();
                try {
                    for (final Trail trail3 : (List<Trail>) appContext.trailDao.findAllSorted()) {
                        // Links stored as JSON text are re-encoded, and entries with both text and
                        // href empty are dropped. On any failure, the links are cleared only when
                        // getLinks cannot decode the current bytes.
                        if (trail3.links != null && trail3.links.length > 0) {
                            try {
                                final JSONArray oldLinks = new JSONArray(new String(trail3.links, "UTF-8"));
                                final ArrayList<TrailLink> newLinks = new ArrayList<>(oldLinks.length());
                                for (int i = 0; i < oldLinks.length(); ++i) {
                                    if (!oldLinks.isNull(i)) {
                                        final JSONObject oldLink = oldLinks.getJSONObject(i);
                                        final String text = oldLink.optString("text", "");
                                        final String url = oldLink.optString("href", "");
                                        if (text.length() > 0 || url.length() > 0) {
                                            newLinks.add(GeoUtils.newTrailLink(text, url));
                                        }
                                    }
                                }
                                trail3.setLinks(newLinks);
                                appContext.trailDao.save(trail3);
                            }
                            catch (Throwable e) {
                                if (trail3.getLinks() == null) {
                                    trail3.links = null;
                                    appContext.trailDao.save(trail3);
                                }
                            }
                        }
                    }
                }
                finally {
                    appContext.dbTransactions.release();
                }
                settings = appContext.settings;
                settings.dataVersion = 6;
            }
            if (settings.dataVersion < 7) {
                appContext.dbTransactions.acquire();
                try {
                    final SQLiteDatabase db = appContext.dbTransactions.getDatabase();
                    db.beginTransaction();
                    try {
                        for (final Trail trail4 : (List<Trail>) appContext.trailDao.findAllSorted()) {
                            // Only rows whose uri contains the old asset prefix change; the others
                            // are saved unchanged.
                            trail4.uri = trail4.uri.replace("file:///android_asset/", "asset://");
                            appContext.trailDao.save(trail4);
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }
                finally {
                    appContext.dbTransactions.release();
                }
                settings = appContext.settings;
                settings.dataVersion = 7;
            }
            if (settings.dataVersion < 8) {
                final double oldLatitude = AlertSettings.getDouble(appContext.preferences, "mapPosition.latitude", 0.0);
                final double oldLongitude = AlertSettings.getDouble(appContext.preferences, "mapPosition.longitude", 0.0);
                final byte oldZoom = (byte) appContext.preferences.getInt("mapPosition.zoomLevel", 0);
                // The old map position is kept only when both coordinates are positive and the
                // zoom is above 0. The zoom is lowered by one, and -1 is passed for the other two
                // camera values.
                if (oldLatitude > 1.0E-10 && oldLongitude > 1.0E-10 && oldZoom > 0) {
                    appContext.settings.cameraPosition = new CameraPosition(new LatLng(oldLatitude, oldLongitude), oldZoom - 1, -1.0, -1.0, null);
                }
                appContext.preferences.edit().remove("mapPosition.latitude").remove("mapPosition.longitude").remove("mapPosition.zoomLevel").remove("lastCachePurgeTime").apply();
                new File(appContext.application.getExternalFilesDir(null), "maps/hk.map").delete();
                GeoUtils.deleteRecursive(new File(appContext.application.getExternalCacheDir(), "mapcache"));
                // Deletes mapcache.1, mapcache.2 and so on, stopping at the first number that does
                // not exist.
                int i = 0;
                while (true) {
                    ++i;
                    final File cacheFile = new File(appContext.application.getExternalCacheDir(), "mapcache." + i);
                    if (!cacheFile.exists()) {
                        break;
                    }
                    GeoUtils.deleteRecursive(cacheFile);
                }
                settings = appContext.settings;
                settings.dataVersion = 8;
            }
            if (settings.dataVersion < 9) {
                appContext.dbTransactions.acquire();
                try {
                    for (final Trail trail5 : (List<Trail>) appContext.trailDao.findAllSorted()) {

                        // Only rows whose waypoint names are still null are filled. An error on
                        // one trail is logged and the loop moves on to the next.
                        if (trail5.waypointNames != null) {
                            continue;
                        }
                        try {
                            final Model trailModel = this.readTrail(trail5);
                            final TreeSet waypointNames = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
                            final List waypointPoints = (List) trailModel.waypoints;
                            if (waypointPoints != null) {
                                for (final IndexedPoint waypoint : (List<IndexedPoint>) waypointPoints) {
                                    final String waypointName = waypoint.name;
                                    if (waypointName == null) {
                                        continue;
                                    }
                                    final String waypointNameTrimmed = waypointName.trim();
                                    if (waypointNameTrimmed.isEmpty()) {
                                        continue;
                                    }
                                    waypointNames.add(waypointNameTrimmed);
                                }
                            }
                            trail5.setWaypointNames((String[]) waypointNames.toArray(new String[waypointNames.size()]));
                            appContext.trailDao.save(trail5);
                        }
                        catch (Throwable e2) {
                            Logger2.error("Exception caught", e2);
                        }
                    }
                }
                finally {
                    appContext.dbTransactions.release();
                }
                settings = appContext.settings;
                settings.dataVersion = 9;
            }
            // Stores version 9 and saves once, covering every step run above.
            settings.dataVersion = 9;
            settings.save();
        }
    }

    /**
     * Records where and when the trail was uploaded, stamps lastUpload with now, and clears
     * lastDownload.
     */
    public final void markUploaded(Trail trail, String remoteUri, long remoteTimestamp) {
        appContext.dbTransactions.acquire();
        try {
            trail.remoteUri = remoteUri;
            trail.remoteTimestamp = new Date(remoteTimestamp);
            trail.lastUpload = new Date();
            trail.lastDownload = null;
            appContext.trailDao.save(trail);
        } finally {
            appContext.dbTransactions.release();
        }
    }
}
