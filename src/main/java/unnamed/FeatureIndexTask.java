/*
 * Runs one feature search against the on-device feature index database and reports back by posting
 * a success or failure runnable to the main looper. Kind 0 looks up a single name key in each
 * indexed file and collects the matching features. Kind 1 takes a list of rule sets and keeps only
 * features matched by every set. Both paths open the Room database, group the indexed entries by
 * file, and query zoom by zoom from 20 down to 9, using bounds around the filter point, until
 * enough candidates are found. Candidates are then built in two phases around one
 * TileBatch.process call, sorted, and capped at the limit. Cancellation is a volatile flag checked
 * between steps; once a check sees it, the run ends without posting either callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.geojson.Feature;

import androidx.room.Room;

import mitador.hikingtrailhk.FeatureIndexDatabase;

/**
 * One instance serves one search. The kind byte set by the constructor picks which of the two
 * paths run takes, and the fields hold the inputs and, after run, the error or the results.
 */
public final class FeatureIndexTask implements Runnable, Cancelable, CancellableTask {

    /**
     * 0 selects the name-key search in loadFeatures and 1 the rule-set search in run; cancel and
     * isCancelled behave the same for both.
     */
    public final byte kind;
    /**
     * Supplies the resources whose context locates the database file, and is handed to
     * TileBatch.process.
     */
    public final MapFeatureHelper indexer;
    /**
     * Bound to the main looper, so each callback runs on the main thread whichever thread runs the
     * search.
     */
    public final Handler handler;
    /**
     * An ErrorPoster for kind 0 and a SuccessPoster for kind 1, built with byte 0; the run paths
     * cast it back to that type before posting.
     */
    public final Runnable failureCallback;
    /**
     * Same poster type as the failure callback but built with byte 1; posted only after the
     * database has been closed.
     */
    public final Runnable successCallback;
    /**
     * Centre point passed to boundsAround at each zoom. For kind 1, whether it is null also
     * decides the starting zoom and whether results are sorted.
     */
    public final GeodesicLatLng filter;
    /**
     * Cap on returned features. Zero or less means no cap, and the first pass at zoom 9 is
     * accepted.
     */
    public final int limit;
    /**
     * For kind 0, the name-tree key passed to lookup and readerFor. For kind 1, the
     * result callback (a SearchCallback).
     */
    public final Object language;
    /**
     * For kind 0, the result callback (a SearchCallback). For kind 1, the output list, which is set only when a
     * search finishes.
     */
    public Object result;
    /**
     * Volatile so that a cancel from another thread is seen by the worker at its next check.
     */
    public volatile boolean cancelled;
    /**
     * Written before the failure callback is posted, for every failure path, including the abort
     * on an entry not in state 1.
     */
    public Throwable error;
    /**
     * For kind 1, the input list of FeatureRule sets. For kind 0, the output, set only when the
     * store has entries and the search completes.
     */
    public ArrayList features;

    /**
     * Builds a kind 0 task that searches by a name key. The handler binds to the main looper, so
     * the task can be constructed on any thread.
     */
    public FeatureIndexTask(final MapFeatureHelper indexer, final String language, final GeodesicLatLng filter, final int limit, final SearchCallback onComplete) {
        super();
        this.kind = 0;
        this.indexer = indexer;
        this.handler = new Handler(Looper.getMainLooper());
        this.failureCallback = new ErrorPoster(this, (byte) 0);
        this.successCallback = new ErrorPoster(this, (byte) 1);
        this.language = language;
        this.filter = filter;
        this.limit = limit;
        this.result = onComplete;
    }

    /**
     * Builds a kind 1 task over a list of rule sets. The result field stays null until a search
     * completes with at least one index entry.
     */
    public FeatureIndexTask(final MapFeatureHelper indexer, final ArrayList features, final GeodesicLatLng filter, final int limit, final SearchCallback onComplete) {
        super();
        this.kind = 1;
        this.indexer = indexer;
        this.handler = new Handler(Looper.getMainLooper());
        this.failureCallback = new SuccessPoster(this, (byte) 0);
        this.successCallback = new SuccessPoster(this, (byte) 1);
        this.features = features;
        this.filter = filter;
        this.limit = limit;
        this.language = onComplete;
    }

    /**
     * Keeps only the builders whose ids appear in every map of the array; the total count of kept builders is
     * written to {@code total[0]}.
     */
    public static Map<Integer, List<TileFeatureBuilder>> intersectMaps(final Map<Integer, List<TileFeatureBuilder>>[] results, final int[] total) {
        // Fewer than two maps is rejected with a logged error and null. The caller in this class
        // only calls it when there are two or more rule sets.
        if (results.length < 2) {
            Log2.logError("Not supported!");
            return null;
        }
        // The running map starts as the first map, so the builders kept are always objects from
        // results[0]; later maps only decide which of them survive.
        Map<Integer, List<TileFeatureBuilder>> result = results[0];
        int count = 0;
        // Example: results[0] holds key 5 with builders of ids 1 and 2, and results[1] holds key 5
        // with id 2 and key 7 with id 3. Key 7 is never visited because it is absent from the
        // running map, key 5 keeps only the id-2 builder, and the count is 1.
        for (int i = 1; i < results.length; ++i) {
            final Map<Integer, List<TileFeatureBuilder>> nextResult = results[i];
            final Map<Integer, List<TileFeatureBuilder>> intersection = new HashMap<>();
            // The count is reset in each round, so after the loop it holds only the size of the
            // final intersection.
            count = 0;
            for (final Map.Entry<Integer, List<TileFeatureBuilder>> entry : result.entrySet()) {
                final List<TileFeatureBuilder> nextList = nextResult.get(entry.getKey());
                if (nextList == null) {
                    continue;
                }
                final Set<Object> sources = new HashSet<>();
                for (final TileFeatureBuilder builder : nextList) {
                    sources.add(builder.id);
                }
                final List<TileFeatureBuilder> resultList = new ArrayList<>();
                for (final TileFeatureBuilder builder : entry.getValue()) {
                    if (sources.contains(builder.id)) {
                        resultList.add(builder);
                    }
                }
                // Keys whose lists end up empty are dropped, so the output never holds an empty
                // list.
                if (!resultList.isEmpty()) {
                    intersection.put(entry.getKey(), resultList);
                    count += resultList.size();
                }
            }
            result = intersection;
        }
        // An empty total array is accepted and simply left unwritten.
        if (total.length > 0) {
            total[0] = count;
        }
        return result;
    }

    /**
     * Kind 0 search. It matches the name key against each file's index, gathers clustered
     * candidates zoom by zoom, then builds, sorts and caps them into features before posting
     * success.
     */
    private void loadFeatures() {
        final String language = (String) this.language;
        final ErrorPoster failureCallback = (ErrorPoster) this.failureCallback;
        final GeodesicLatLng filter = this.filter;
        final Handler handler = this.handler;
        final MapFeatureHelper indexer = this.indexer;
        final AppContext appContext;
        final FeatureIndexDatabase database;
        try {
            // Affects whichever thread calls run.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            if (this.cancelled) {
                return;
            }
            appContext = indexer.resources;
            // Each run opens its own database handle at a fixed path under the external files
            // directory. A failure here is reported before the later try, so there is nothing to
            // close.
            database = (FeatureIndexDatabase) Room.databaseBuilder(appContext.context, FeatureIndexDatabase.class, new File(appContext.context.getExternalFilesDir(null), "indexes/map/v1.db").getPath()).build();
        } catch (final Throwable e) {
            this.error = e;
            handler.post(failureCallback);
            return;
        }
        try {
            // The database is closed on every path; a failure while closing replaces any earlier error.
            try {
                final FeatureIndexStore store = new FeatureIndexStore(database);
                final List entries = store.loadEntries();
                // With no entries nothing is searched: features keeps its current value and
                // success is still posted.
                if (!entries.isEmpty()) {
                    final HashMap<Integer, Set> groups = new HashMap<>();
                    final HashMap entryMap = new HashMap<>(entries.size());
                    for (final FeatureKeyEntry entry : (List<FeatureKeyEntry>) entries) {
                        // Any entry not in state 1 aborts the whole search with a failure, and the
                        // finally below still closes the database.
                        if (entry.state != 1) {
                            this.error = new IllegalStateException("Indexing is in progress!");
                            handler.post(failureCallback);
                            return;
                        }
                        // Entries are grouped into sets of entry ids per file id, and entryMap
                        // indexes every entry by id for the later decode steps.
                        Set featureIds = groups.get(entry.fileId);
                        if (featureIds == null) {
                            featureIds = new HashSet<>();
                            groups.put(entry.fileId, featureIds);
                        }
                        featureIds.add(entry.id);
                        entryMap.put(entry.id, entry);
                    }
                    // File ids are sorted and indexList is filled in that same order, so position
                    // i in indexList, maps and groupIds always refers to the same file.
                    final List<Integer> groupIds = new ArrayList<>(groups.keySet());
                    Collections.sort(groupIds);
                    final ArrayList indexList = new ArrayList<>(groupIds.size());
                    for (final int id : groupIds) {
                        indexList.add(store.getIndex(id));
                    }
                    if (this.cancelled) {
                        return;
                    }
                    final HashMap pointFeatures = new HashMap<>();
                    final HashMap lineFeatures = new HashMap<>();
                    final int[] total = {0};
                    final MatchGroup[] maps = new MatchGroup[indexList.size()];
                    boolean hasCurrent = false;
                    for (int i = 0; i < indexList.size(); ++i) {
                        if (groups.get(groupIds.get(i)) != null) {
                            // maps[i] is assigned only when the lookup returns a real match, so
                            // files without one stay null and are skipped below. A matched group
                            // with async set means at least one file must be queried by bounds.
                            final RuleMatch match = ((IndexReader) indexList.get(i)).lookup(language);
                            if (match != null && match.isMatch() && (maps[i] = match.getGroup()).async) {
                                hasCurrent = true;
                            }
                        }
                    }
                    if (this.cancelled) {
                        return;
                    }
                    final FeatureDecodeContext decodeContext = new FeatureDecodeContext(store);
                    final BoundsHelper context = new BoundsHelper((byte) 1);
                    final int limit = this.limit;
                    // Zoom levels run from 20 down to 9; at zoom 9 no bounds are applied.
                    double currentZoom;
                    // Without an async group, or without a positive limit, the loop makes a single
                    // pass at zoom 9 with no bounds.
                    if (hasCurrent && limit > 0) {
                        currentZoom = 20.0;
                    } else currentZoom = 9.0;
                    while (currentZoom >= 9.0) {
                        final LatLngBounds bounds;
                        if (currentZoom == 9.0) {
                            // Null bounds at zoom 9 let every candidate of the file through.
                            bounds = null;
                        } else {
                            bounds = BoundsHelper.boundsAround(filter, (int) currentZoom);
                        }
                        // Each zoom starts from empty maps and a zero total, so candidates from an
                        // earlier pass are never counted twice.
                        pointFeatures.clear();
                        lineFeatures.clear();
                        total[0] = 0;
                        for (int i = 0; i < indexList.size(); ++i) {
                            final MatchGroup group = maps[i];
                            if (group == null) {
                                continue;
                            }
                            final Set currentFeatureIds = groups.get(groupIds.get(i));
                            if (currentFeatureIds == null) {
                                continue;
                            }
                            if (!group.async) {
                                // Non-async groups already hold their items in memory. Each item
                                // is checked against this file's entry ids and has its data loaded
                                // from entryMap, and only then is its position tested against the
                                // bounds.
                                for (final TrackInfoMessage2 feature : (TrackInfoMessage2[]) group.items) {
                                    if (!MapFeatureHelper.containsFeatureId(feature, currentFeatureIds)) {
                                        continue;
                                    }
                                    MapFeatureHelper.loadFeatureData(feature, entryMap, decodeContext);
                                    if (currentZoom != 9.0 && bounds != null && !GeoUtils.intersects(BoundsHelper.positionOf(feature), bounds)) {
                                        continue;
                                    }
                                    // Items go into the point map when isVideo is true and into
                                    // the line map otherwise. clusterFeature returns the new
                                    // running total, which is stored back.
                                    if (feature.isVideo()) {
                                        total[0] = MapFeatureHelper.clusterFeature(feature, pointFeatures, total[0], context);
                                    } else {
                                        total[0] = MapFeatureHelper.clusterFeature(feature, lineFeatures, total[0], context);
                                    }
                                }
                            } else {
                                ((IndexReader) indexList.get(i)).readerFor(language).queryBounds(
                                        bounds,
                                        new TileResultCallback(
                                                this,
                                                currentFeatureIds,
                                                entryMap,
                                                decodeContext,
                                                total,
                                                pointFeatures,
                                                context,
                                                lineFeatures
                                        )
                                );
                                // The async query above streams into TileResultCallback, which
                                // shares the same maps, total array and bounds context, so both
                                // kinds of group add to one count. Cancellation is checked after
                                // each file's query.
                                if (this.cancelled) {
                                    return;
                                }
                            }
                        }
                        // Example: with limit 20, a pass at zoom 20 that finds 12 candidates is
                        // redone from scratch at zoom 19, and the first pass reaching 20 stops the
                        // loop. A pass at zoom 9 ends the loop in any case, since the decrement
                        // takes the zoom below 9.
                        if (total[0] >= limit) {
                            break;
                        }
                        --currentZoom;
                    }
                    if (this.cancelled) {
                        return;
                    }
                    // Building has two phases. Every builder first sees the shared batch, then
                    // process runs once over that batch, and only after that does a build with no
                    // batch produce each finished Feature.
                    final TileBatch builderContext = new TileBatch();
                    for (final List list2 : (Collection<List>) pointFeatures.values()) {
                        for (final TileFeatureBuilder builder : (List<TileFeatureBuilder>) list2) {
                            builder.build(context, builderContext, null);
                            if (!this.cancelled) continue;
                            return;
                        }
                    }
                    for (final List list2 : (Collection<List>) lineFeatures.values()) {
                        for (final TileFeatureBuilder builder : (List<TileFeatureBuilder>) list2) {
                            builder.build(context, builderContext, null);
                            if (!this.cancelled) continue;
                            return;
                        }
                    }
                    builderContext.process(indexer, context, this);
                    if (this.cancelled) {
                        return;
                    }
                    // Builders that return null in this final phase are left out, so the list can
                    // end up shorter than the candidate count used for its capacity.
                    final ArrayList<Feature> temp = new ArrayList<>(total[0]);
                    for (final List list2 : (Collection<List>) pointFeatures.values()) {
                        for (final TileFeatureBuilder builder : (List<TileFeatureBuilder>) list2) {
                            final Feature feature;
                            if ((feature = builder.build(context, null, null)) != null) {
                                temp.add(feature);
                            }
                            if (!this.cancelled) continue;
                            return;
                        }
                    }
                    for (final List list2 : (Collection<List>) lineFeatures.values()) {
                        for (final TileFeatureBuilder builder : (List<TileFeatureBuilder>) list2) {
                            final Feature feature;
                            if ((feature = builder.build(context, null, null)) != null) {
                                temp.add(feature);
                            }
                            if (!this.cancelled) continue;
                            return;
                        }
                    }
                    // Sorted with comparator mode 0, then cut to the first limit entries as a new
                    // list. With no positive limit the whole sorted list is kept.
                    Collections.sort(temp, new FeatureComparator(this, (byte) 0));
                    this.features = limit > 0 ? new ArrayList<>(temp.subList(0, Math.min(limit, temp.size()))) : temp;
                }
                if (this.cancelled) {
                    return;
                }
            } finally {
                database.close();
            }
        } catch (final Throwable e) {
            this.error = e;
            handler.post(failureCallback);
            return;
        }
        // Reached only if no cancellation check fired, and after the finally has closed the
        // database.
        handler.post((ErrorPoster) this.successCallback);
    }

    @Override
    public void cancel() {
        // Both kinds set the same flag. Work already running stops at its next check, and a task
        // cancelled before it starts returns at its first check.
        switch (this.kind) {
            case 0:
                this.cancelled = true;
                break;
            default:
                this.cancelled = true;
                break;
        }
    }

    @Override
    public boolean isCancelled() {
        // Reports the flag only; it does not show whether a callback was already posted.
        return switch (this.kind) {
            case 0 -> this.cancelled;
            default -> this.cancelled;
        };
    }

    @Override
    public void run() {
        // Kind 0 goes to loadFeatures; any other kind value takes the rule-set search below.
        switch (this.kind) {
            case 0 -> loadFeatures();
            default -> {
                final SuccessPoster failureCallback = (SuccessPoster) this.failureCallback;
                final Handler handler = this.handler;
                final ArrayList features = this.features;
                final MapFeatureHelper indexer = this.indexer;
                final AppContext appContext;
                final FeatureIndexDatabase database;
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    if (this.cancelled) {
                        return;
                    }
                    // An empty list of rule sets ends the task without posting either callback.
                    if (features.isEmpty()) {
                        return;
                    }
                    appContext = indexer.resources;
                    // Same database path as the kind 0 search, opened for this run only.
                    database = (FeatureIndexDatabase) Room.databaseBuilder(appContext.context, FeatureIndexDatabase.class, new File(appContext.context.getExternalFilesDir(null), "indexes/map/v1.db").getPath()).build();
                } catch (final Throwable e) {
                    this.error = e;
                    handler.post(failureCallback);
                    return;
                }
                try {
                    // The database is closed on every path; a failure while closing replaces any earlier error.
                    try {
                        final FeatureIndexStore store = new FeatureIndexStore(database);
                        final List entries = store.loadEntries();
                        if (!entries.isEmpty()) {
                            final HashMap<Integer, Set> groups = new HashMap<>();
                            final HashMap entryMap = new HashMap<>(entries.size());
                            for (final FeatureKeyEntry entry : (List<FeatureKeyEntry>) entries) {
                                // As in the kind 0 search, an entry not in state 1 fails the whole
                                // run.
                                if (entry.state != 1) {
                                    this.error = new IllegalStateException("Indexing is in progress!");
                                    handler.post(failureCallback);
                                    return;
                                }
                                Set featureIds = groups.get(entry.fileId);
                                if (featureIds == null) {
                                    featureIds = new HashSet<>();
                                    groups.put(entry.fileId, featureIds);
                                }
                                featureIds.add(entry.id);
                                entryMap.put(entry.id, entry);
                            }
                            final List<Integer> groupIds = new ArrayList<>(groups.keySet());
                            Collections.sort(groupIds);
                            final ArrayList indexList = new ArrayList<>(groupIds.size());
                            for (final int id : groupIds) {
                                indexList.add(store.getIndex(id));
                            }
                            if (this.cancelled) {
                                return;
                            }
                            final FeatureDecodeContext decodeContext = new FeatureDecodeContext(store);
                            final BoundsHelper context = new BoundsHelper((byte) 1);
                            // One Transformation serves every first-phase build of this run.
                            final Transformation helper = new Transformation();
                            // Kept in a local because it may be raised between zoom levels below;
                            // the final list is still capped by this.limit.
                            int limit = this.limit;
                            final GeodesicLatLng filter = this.filter;
                            // Zoom levels run from 20 down to 9; at zoom 9 no bounds are applied.
                            double currentZoom;
                            // The search starts at zoom 20 only with a positive limit and a filter
                            // point. Otherwise it makes a single unbounded pass at zoom 9.
                            if (limit > 0 && filter != null) {
                                currentZoom = 20.0;
                            } else currentZoom = 9.0;
                            while (currentZoom >= 9.0) {
                                final LatLngBounds bounds;
                                if (currentZoom == 9.0) {
                                    bounds = null;
                                } else {
                                    bounds = BoundsHelper.boundsAround(filter, (int) currentZoom);
                                }
                                // Each rule set gets its own point map, line map and one-element
                                // counter at each zoom, so the sets are counted separately and can
                                // be intersected later.
                                final Map[] pointFeatures = new Map[features.size()];
                                final Map[] lineFeatures = new Map[features.size()];
                                final int[][] featureCounter2 = new int[features.size()][];
                                for (int i = 0; i < features.size(); ++i) {
                                    pointFeatures[i] = new HashMap<>();
                                    lineFeatures[i] = new HashMap<>();
                                    featureCounter2[i] = new int[]{0};
                                }
                                for (int i = 0; i < indexList.size(); ++i) {
                                    final Set set = groups.get(groupIds.get(i));
                                    if (set == null) {
                                        continue;
                                    }
                                    final IndexReader reader = (IndexReader) indexList.get(i);
                                    for (int index = 0; index < features.size(); ++index) {
                                        // The rule set's primary tags are grouped by tag key,
                                        // collecting every value requested under each key.
                                        final Map<String, Set<String>> filterLists = new HashMap<>();
                                        for (final FeatureRule rule : (Set<FeatureRule>) features.get(index)) {
                                            final Pair info = rule.getPrimaryTag();
                                            final String first = (String) info.first;
                                            final String second = (String) info.second;
                                            Set<String> set2 = filterLists.get(first);
                                            if (set2 == null) {
                                                set2 = new HashSet<>();
                                                filterLists.put(first, set2);
                                            }
                                            set2.add(second);
                                        }
                                        for (final Map.Entry<String, Set<String>> e : filterLists.entrySet()) {
                                            final String key = e.getKey();
                                            final Set<String> filterList0 = e.getValue();
                                            // A null value among others leaves only the null value
                                            if (filterList0.size() > 1 && filterList0.contains(null)) {
                                                filterList0.clear();
                                                filterList0.add(null);
                                            }
                                            for (String value : filterList0) {
                                                // An unknown tag key throws, and the outer catch
                                                // turns that into a failure callback.
                                                final String mapKey = (String) MapFeatureHelper.KEY_ABBREVIATIONS.get(key);
                                                if (mapKey == null) {
                                                    throw new IllegalStateException("Unknown tag: " + key);
                                                }
                                                if (value == null) {
                                                    value = "";
                                                }
                                                // Example: a key with abbreviation A and value v
                                                // gives the reader key A:v; a null value gives A
                                                // followed by a bare colon.
                                                final String readerKey = Strings.concat(mapKey, ":", value);
                                                final HashMap tileReaders = reader.tagCache;
                                                // Readers are cached by key in the file's tagCache,
                                                // so later rule sets and later zoom levels reuse the
                                                // same reader.
                                                TileIndexReader tileIndexReader3 = (TileIndexReader) tileReaders.get(readerKey);
                                                if (tileIndexReader3 == null) {
                                                    tileIndexReader3 = new TileIndexReader(reader.database, reader.fileId, readerKey);
                                                    tileReaders.put(readerKey, tileIndexReader3);
                                                }
                                                // SourceLoadCallback receives the rule-set index, so
                                                // results land only in that set's maps and counter.
                                                tileIndexReader3.queryBounds(bounds, new SourceLoadCallback(this, set, entryMap, decodeContext, featureCounter2, index, pointFeatures, context, lineFeatures));
                                                if (this.cancelled) return;
                                            }
                                        }
                                    }
                                }
                                // The smallest per-set count decides whether this zoom might hold
                                // enough. With limit 5 and counts of 8 and 3, the minimum of 3
                                // falls short, so the next zoom is tried unless this one is zoom
                                // 9.
                                int totalFeatures2 = Integer.MAX_VALUE;
                                for (int i = 0; i < features.size(); ++i) {
                                    totalFeatures2 = Math.min(totalFeatures2, (featureCounter2[i])[0]);
                                }
                                if (totalFeatures2 >= limit || currentZoom == 9.0) {
                                    final Map pointFeatures2;
                                    final Map lineFeatures2;
                                    final int[] totalFeatures3 = {0};
                                    // A single rule set needs no intersection, so its maps and
                                    // count are used as they are.
                                    if (features.size() == 1) {
                                        pointFeatures2 = pointFeatures[0];
                                        lineFeatures2 = lineFeatures[0];
                                        totalFeatures3[0] = (featureCounter2[0])[0];
                                    } else {
                                        pointFeatures2 = intersectMaps(pointFeatures, totalFeatures3);
                                        // intersectMaps overwrites totalFeatures3[0], so the point
                                        // count is saved before the line call and added back after
                                        // it.
                                        final int pointCount = totalFeatures3[0];
                                        lineFeatures2 = intersectMaps(lineFeatures, totalFeatures3);
                                        totalFeatures3[0] += pointCount;
                                    }
                                    // The intersection can be smaller than any per-set count, so
                                    // the limit is tested again on the combined total.
                                    if (totalFeatures3[0] >= limit || currentZoom == 9.0) {
                                        final TileBatch builderContext = new TileBatch();
                                        for (final List list2 : (Collection<List>) pointFeatures2.values()) {
                                            for (final TileFeatureBuilder builder2 : (List<TileFeatureBuilder>) list2) {
                                                // The same two-phase build as in the kind 0 search,
                                                // except that the Transformation is passed in the
                                                // first phase.
                                                builder2.build(context, builderContext, helper);
                                                if (!this.cancelled) continue;
                                                return;
                                            }
                                        }
                                        for (final List list2 : (Collection<List>) lineFeatures2.values()) {
                                            for (final TileFeatureBuilder builder2 : (List<TileFeatureBuilder>) list2) {
                                                builder2.build(context, builderContext, helper);
                                                if (!this.cancelled) continue;
                                                return;
                                            }
                                        }
                                        builderContext.process(indexer, context, this);
                                        if (this.cancelled) {
                                            return;
                                        }
                                        final List<Feature> temp = new ArrayList<>(totalFeatures3[0]);
                                        for (final List list2 : (Collection<List>) pointFeatures2.values()) {
                                            for (final TileFeatureBuilder builder2 : (List<TileFeatureBuilder>) list2) {
                                                final Feature feature;
                                                if ((feature = builder2.build(context, null, null)) != null) {
                                                    temp.add(feature);
                                                }
                                                if (!this.cancelled) continue;
                                                return;
                                            }
                                        }
                                        for (final List list2 : (Collection<List>) lineFeatures2.values()) {
                                            for (final TileFeatureBuilder builder2 : (List<TileFeatureBuilder>) list2) {
                                                final Feature feature;
                                                if ((feature = builder2.build(context, null, null)) != null) {
                                                    temp.add(feature);
                                                }
                                                if (!this.cancelled) continue;
                                                return;
                                            }
                                        }
                                        // Sorting with comparator mode 1 happens only when there
                                        // is a filter point; otherwise features keep the maps'
                                        // iteration order.
                                        if (filter != null) {
                                            Collections.sort(temp, new FeatureComparator(this, (byte) 1));
                                        }
                                        // Keep the features matched by at least one rule of every rule set
                                        final ArrayList<Feature> list = new ArrayList<>(temp.size());
                                        for (final Feature feature : temp) {
                                            boolean has = true;
                                            for (final Object set3 : features) {
                                                boolean local = false;
                                                for (final FeatureRule rule : (Set<FeatureRule>) set3) {
                                                    if (rule.matches(feature)) {
                                                        local = true;
                                                        break;
                                                    }
                                                }
                                                if (!local) {
                                                    has = false;
                                                    break;
                                                }
                                            }
                                            if (has) {
                                                list.add(feature);
                                            }
                                        }
                                        // Example: with limit 10 and 12 combined candidates of
                                        // which 6 pass the rules, the limit becomes 13. A lower
                                        // zoom is then built only when both the smallest per-set
                                        // count and the combined total reach 13, which is more
                                        // candidates than this zoom gave. At zoom 9 the list is
                                        // taken whatever its size.
                                        if (list.size() < limit && currentZoom != 9.0) {
                                            limit = totalFeatures3[0] + 1;
                                        } else {
                                            // Capped by the original this.limit, not by the raised
                                            // local, and copied when capped.
                                            this.result = this.limit > 0 ? new ArrayList<>(list.subList(0, Math.min(this.limit, list.size()))) : list;
                                            break;
                                        }
                                    }
                                }
                                // Reached when this zoom fell short. Zoom 9 always stores a
                                // result, so a completed run leaves result null only when the
                                // store had no entries.
                                --currentZoom;
                            }
                        }
                        if (this.cancelled) {
                            return;
                        }
                    } finally {
                        database.close();
                    }
                } catch (final Throwable e) {
                    this.error = e;
                    handler.post(failureCallback);
                    return;
                }
                // Posted only after the finally has closed the database and no cancellation check
                // has fired.
                handler.post((SuccessPoster) this.successCallback);
            }
        }
    }
}
