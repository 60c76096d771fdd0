/*
 * Helpers for map vector features: shared constants for property-name codes and a label pattern,
 * prefix and suffix decoration of strings, grouping features into overlapping bounding-box
 * clusters per key, filling a feature from cached or database bytes plus index offsets, background
 * index search, and reading tiles from app assets. Only searchAsync and loadTile use the
 * AppContext field; the other methods are static. loadFeatureData reads presenceBits to pick the
 * steps that still apply and sets bits as it fills fields, so the offset and sequence steps are
 * skipped on a later call for the same feature.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import mitador.hikingtrailhk.FeatureIndexDatabase;
import mitador.hikingtrailhk.FeatureIndexDatabase_Impl;

public final class MapFeatureHelper {
    
    /**
     * Group 1 takes optional spaces, one non-ASCII character and the following run of characters
     * that are not Latin letters; group 2 takes a Latin letter, any ASCII up to a final printable
     * non-space ASCII character, and trailing spaces.
     */
    public static final Pattern LABEL_PATTERN;
    /**
     * Thirteen property names map to one-letter codes, all of them distinct.
     */
    public static final HashMap KEY_ABBREVIATIONS;
    public final AppContext resources;

    static {
        new HashSet<>(Arrays.asList(new String[]{"bclass", "brunnel", "class", "housenumber", "iata", "name",
                "no_access", "service", "subclass"}));
        HashMap map = new HashMap<>();
        map.put("bclass", "b");
        map.put("class", "c");
        map.put("service", "e");
        map.put("housenumber", "h");
        map.put("iata", "i");
        map.put("wikidata", "k");
        map.put("names", "n");
        map.put("no_access", "o");
        map.put("wikipedia", "p");
        map.put("brunnel", "r");
        map.put("subclass", "s");
        map.put("bus_info", "u");
        map.put("website", "w");
        KEY_ABBREVIATIONS = map;
        LABEL_PATTERN = Pattern.compile("(\\s*[^\\x00-\\x7F][^A-Za-z]+)([A-Za-z][\\x00-\\x7F]*[\\x21-\\x7E]\\s*)");
    }

    public MapFeatureHelper(AppContext resources) {
        this.resources = resources;
    }
    
    /**
     * Bit 1 of flags enables the prefix and bit 2 the suffix, and the builder is sized to the
     * exact result. Example: prefix "(", suffix ")", str "a" and flags 3 give "(a)", while flags 2
     * gives "a)". A null tag returns null before str is touched.
     */
    public static String applyPrefixSuffix(MatchTag spatialSearcher, String str) {
        if (spatialSearcher == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(((spatialSearcher.flags & 1) != 0 ? spatialSearcher.prefix.length() : 0) + str.length() + ((spatialSearcher.flags & 2) != 0 ? spatialSearcher.suffix.length() : 0));
        if ((spatialSearcher.flags & 1) != 0) {
            sb.append(spatialSearcher.prefix);
        }
        sb.append(str);
        if ((spatialSearcher.flags & 2) != 0) {
            sb.append(spatialSearcher.suffix);
        }
        return sb.toString();
    }
    
    /**
     * Adds the feature to the cluster list stored under its fixed32Value and returns the updated
     * cluster count. The box is the feature's point or extent grown by 2 units on each side and
     * then converted with the feature's offsets; for example, a video point at x = 10 spans x 8 to
     * 12 before conversion. Only the video form and oneofCase 5 produce a box.
     */
    public static int clusterFeature(TrackInfoMessage2 indexedFeature, Map map, int cellCount, BoundsHelper boundsHelper) {
        BoundingBox2 obtainBounds;
        if (indexedFeature.isVideo() || indexedFeature.oneofCase == 5) {
            if (indexedFeature.isVideo()) {
                obtainBounds = new BoundingBox2(
                        BoundsHelper.toCoordinate(indexedFeature.getVideo().x - 2, indexedFeature.leftOffset, indexedFeature.rightOffset),
                        BoundsHelper.toCoordinate(indexedFeature.getVideo().y - 2, indexedFeature.topOffset, indexedFeature.rightOffset),
                        BoundsHelper.toCoordinate(indexedFeature.getVideo().x + 2, indexedFeature.leftOffset, indexedFeature.rightOffset),
                        BoundsHelper.toCoordinate(indexedFeature.getVideo().y + 2, indexedFeature.topOffset, indexedFeature.rightOffset));
            } else {
                obtainBounds = new BoundingBox2(
                        BoundsHelper.toCoordinate(indexedFeature.getAudio().minX - 2, indexedFeature.leftOffset, indexedFeature.rightOffset),
                        BoundsHelper.toCoordinate(indexedFeature.getAudio().minY - 2, indexedFeature.topOffset, indexedFeature.rightOffset),
                        BoundsHelper.toCoordinate(indexedFeature.getAudio().maxX + 2, indexedFeature.leftOffset, indexedFeature.rightOffset),
                        BoundsHelper.toCoordinate(indexedFeature.getAudio().maxY + 2, indexedFeature.topOffset, indexedFeature.rightOffset));
            }
        } else {
            obtainBounds = null;
        }
        // Clusters are scanned from the end, and the first whose box meets the new one absorbs the
        // feature and grows to the union. Because no cluster is added, the count returns without
        // the +1, less one for each merge.
        List list = (List) map.get(indexedFeature.fixed32Value);
        if (list != null) {
            for (int size = list.size() - 1; size >= 0; size--) {
                TileFeatureBuilder preloads = (TileFeatureBuilder) list.get(size);
                if (obtainBounds.intersects(preloads.source)) {
                    preloads.items.add(indexedFeature);
                    preloads.source = obtainBounds.union(preloads.source);
                    // Merge clusters that now overlap, keeping the one with the lower index
                    boolean intersected;
                    // Growing a box can make it meet other clusters, so merging repeats until a
                    // full pass finds no overlap. Example: when cluster 3 grows into cluster 1,
                    // the references are swapped so cluster 1 takes the items and box of cluster
                    // 3, index 3 is removed, and scanning resumes from cluster 1; removed indices
                    // are thus always above the survivor.
                    do {
                        intersected = false;
                        for (int size2 = list.size() - 1; size2 >= 0; size2--) {
                            if (size2 != size) {
                                TileFeatureBuilder secondLoader = (TileFeatureBuilder) list.get(size2);
                                if (preloads.source.intersects(secondLoader.source)) {
                                    if (size > size2) {
                                        TileFeatureBuilder swappedLoader = secondLoader;
                                        secondLoader = preloads;
                                        preloads = swappedLoader;
                                    } else {
                                        int swappedIndex = size2;
                                        size2 = size;
                                        size = swappedIndex;
                                    }
                                    preloads.items.addAll(secondLoader.items);
                                    preloads.source = preloads.source.union(secondLoader.source);
                                    list.remove(size);
                                    cellCount--;
                                    size = size2;
                                    intersected = true;
                                    break;
                                }
                            }
                        }
                    } while (intersected);
                    return cellCount;
                }
            }
            // No cluster met the box, so the feature starts its own cluster and the count rises by
            // one at the end.
            TileFeatureBuilder cluster = new TileFeatureBuilder(indexedFeature);
            cluster.items.add(indexedFeature);
            cluster.source = obtainBounds;
            list.add(cluster);
        } else {
            // The first feature for this key creates the list and registers it in the map.
            list = new ArrayList();
            TileFeatureBuilder cluster = new TileFeatureBuilder(indexedFeature);
            cluster.items.add(indexedFeature);
            cluster.source = obtainBounds;
            list.add(cluster);
            map.put(indexedFeature.fixed32Value, list);
        }
        return cellCount + 1;
    }
    
    /**
     * Works in up to three steps guarded by presenceBits. When bit 1 is clear and bit 4 is set,
     * bytes are fetched for the index entry keyed by timestampUs: first from the primary cache,
     * then the weak-reference cache, then the secondary cache, and last from a database query. A
     * queried result is written back to the tier that already held the id, or else to the
     * secondary cache.
     */
    public static void loadFeatureData(TrackInfoMessage2 indexedFeature, HashMap map, FeatureDecodeContext collector) throws IOException {
        byte[] data = null;
        if (((indexedFeature.presenceBits & 1) == 0) && (indexedFeature.presenceBits & 4) != 0) {
            FeatureKeyEntry indexEntry = (FeatureKeyEntry) map.get(indexedFeature.timestampUs);
            if (indexEntry != null) {
                FeatureDecodeContext cacheSet = collector;
                PathMeasure pathMeasure = (PathMeasure) cacheSet.primary;
                Long id = indexEntry.id;
                PathMeasure pathMeasure2 = (PathMeasure) cacheSet.secondary;
                PathMeasure pathMeasure3 = (PathMeasure) cacheSet.weakEntries;
                // A live weak hit is trimmed and promoted into the primary cache; a cleared
                // reference counts as a miss and does not fall through to the secondary cache, so
                // the database is queried.
                Object lookupEntry = pathMeasure.lookupEntry(id, true);
                if (lookupEntry == null) {
                    WeakReference weakReference = (WeakReference) pathMeasure3.lookupEntry(id, false);
                    if (weakReference != null) {
                        Object obj = weakReference.get();
                        if (obj != null) {
                            cacheSet.trim();
                            pathMeasure.putEntry(id, obj, true);
                            lookupEntry = obj;
                        } else {
                            lookupEntry = null;
                        }
                    } else {
                        lookupEntry = pathMeasure2.lookupEntry(id, false);
                        if (lookupEntry == null) {
                            lookupEntry = null;
                        }
                    }
                }
                FeatureData featureData = (FeatureData) lookupEntry;
                if (featureData == null) {
                    TileDataDao tileDataDao = ((FeatureIndexDatabase) ((FeatureIndexStore) collector.dataSource).database).tileDataDao();
                    long featureId = indexEntry.id;
                    // On a miss the row is read through the DAO's query; a null result leaves data
                    // null, which also skips the merge step below.
                    featureData = (FeatureData) DbQueries.runQuery((FeatureIndexDatabase_Impl) tileDataDao.database, new FeatureDataQuery(featureId));
                    if (featureData != null) {
                        Long cacheKey = indexEntry.id;
                        Object lookupEntry2 = pathMeasure.lookupEntry(cacheKey, true);
                        if (lookupEntry2 != null) {
                            if (!lookupEntry2.equals(featureData)) {
                                pathMeasure.putEntry(cacheKey, featureData, true);
                                if (((WeakReference) pathMeasure3.lookupEntry(cacheKey, false)) != null) {
                                    pathMeasure3.putEntry(cacheKey, new WeakReference(featureData), false);
                                }
                            }
                        } else {
                            WeakReference weakReference2 = (WeakReference) pathMeasure3.lookupEntry(cacheKey, false);
                            if (weakReference2 != null) {
                                cacheSet.trim();
                                pathMeasure.putEntry(cacheKey, featureData, true);
                                Object obj2 = weakReference2.get();
                                if (obj2 != null && !obj2.equals(featureData)) {
                                    pathMeasure3.putEntry(cacheKey, new WeakReference(featureData), false);
                                }
                            } else {
                                Object lookupEntry3 = pathMeasure2.lookupEntry(cacheKey, false);
                                if (lookupEntry3 != null) {
                                    if (!lookupEntry3.equals(featureData)) {
                                        pathMeasure2.putEntry(cacheKey, featureData, false);
                                    }
                                } else {
                                    cacheSet.trim();
                                    pathMeasure2.putEntry(cacheKey, featureData, true);
                                }
                            }
                        }
                    }
                }
                if (featureData != null) {
                    data = featureData.bytes;
                }
            }
        }
        if ((((indexedFeature.presenceBits & 1) == 0) && (indexedFeature.presenceBits & 4) != 0) && data != null) {
            // durationUs gives the offset into the blob, where a length is read with
            // GeoUtils.readVirtualLong, and the slice starts after the bytes consumed. Example: a
            // 100-byte blob, offset 10 and a one-byte length leave 89 bytes available, so the
            // slice starts at 100 - 89 = 11.
            int offset = (int) indexedFeature.durationUs;
            ByteArrayInputStream stream = new ByteArrayInputStream(data, offset, data.length - offset);
            int readVirtualLong = GeoUtils.readVirtualLong(stream);
            indexedFeature.mergeFrom(new FeatureStreamSlice(data, data.length - stream.available(), readVirtualLong));
        }
        // Bit 8 clear means the offsets are not yet set. Copying them from the index entry sets
        // bits 8, 16 and 32 (56) at once; with no entry all three stay clear.
        if ((indexedFeature.presenceBits & 8) == 0) {
            FeatureKeyEntry indexEntry2 = (FeatureKeyEntry) map.get(indexedFeature.timestampUs);
            if (indexEntry2 != null) {
                indexedFeature.leftOffset = indexEntry2.leftOffset;
                int i = indexedFeature.presenceBits;
                indexedFeature.topOffset = indexEntry2.topOffset;
                indexedFeature.rightOffset = indexEntry2.rightOffset;
                indexedFeature.presenceBits = i | 56;
            }
        }
        // Bit 64 marks the sequence fields as filled. Otherwise, when bit 1 is set, sequence
        // splits into its low 6 bits and the rest, so 200 gives bottomOffset 8 and extra 3, and
        // bits 64 and 128 (192) are set.
        if ((indexedFeature.presenceBits & 64) != 0) {
            return;
        }
        if ((indexedFeature.presenceBits & 1) != 0) {
            int sequence = indexedFeature.sequence;
            indexedFeature.bottomOffset = sequence & 63;
            indexedFeature.extra = sequence >> 6;
            indexedFeature.presenceBits |= 192;
        }
    }
    
    /**
     * Membership is tested by timestampUs, the same key that finds index entries in
     * loadFeatureData.
     */
    public static boolean containsFeatureId(TrackInfoMessage2 indexedFeature, Set set) {
        return set.contains(indexedFeature.timestampUs);
    }
    
    /**
     * The query is trimmed and lower-cased, and null or blank input returns null without starting
     * a thread. Otherwise each call starts a new thread for the task, and the returned SearchTask
     * wraps that same task.
     */
    public final SearchTask searchAsync(String query, SearchCallback callback) {
        if (query == null) {
            return null;
        }
        String trim = GeoUtils.trimString(query).toLowerCase();
        if (trim.isEmpty()) {
            return null;
        }
        IndexSearchTask task = new IndexSearchTask(this, trim, callback);
        new Thread(task).start();
        return new SearchTask(task);
    }
    
    public final VectorTile loadTile(BoundsHelper boundsHelper, int column, int row, int zoom) throws IOException {
        // The path is tiles/zoom/column/row, so column = 5, row = 7 and zoom = 12 open
        // "maps/tiles/12/5/7". The stream is closed even if decoding throws.
        InputStream stream = this.resources.assets.open(String.format("%s%d/%d/%d", "maps/tiles/", zoom, column, row));
        try {
            // The whole asset is read into memory before being decoded into a new VectorTile.
            byte[] bytes = GeoUtils.readAllBytes(stream);
            VectorTile tile = new VectorTile();
            ProtoEncoder.mergeFrom(tile, bytes);
            return tile;
        } finally {
            stream.close();
        }
    }
}
