/*
 * Collects the tile records that make up one map feature and turns them into a MapLibre GeoJSON
 * Feature, either a point or a multi-line string. Each record's leftOffset, topOffset and
 * rightOffset form its TileKey, with rightOffset used as the zoom level. Only records at the
 * highest zoom feed the geometry, while the lowest and highest zooms are stored as _minz and
 * _maxz. build has two modes. With a TileBatch, it resolves records whose tile the Transformation
 * already holds, queues the rest and returns null. Without one, it assembles the Feature from
 * properties, lineCoords and bounds held on this builder.
 */
package unnamed;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.geojson.BoundingBox;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.MultiLineString;
import org.maplibre.geojson.Point;

public final class TileFeatureBuilder {
    public JsonObject properties;
    public BoundingBox2 source;
    public LatLngBounds bounds;
    public ArrayList lineCoords;
    /**
     * Holds TrackInfoMessage2 records. The first record at the highest rightOffset decides whether
     * the feature is built as a point or a line.
     */
    public final ArrayList items = new ArrayList();
    /**
     * The feature record this cluster started from (tile id and record offset), the same in every
     * search that finds the feature.
     */
    public final String id;

    public TileFeatureBuilder(TrackInfoMessage2 first) {
        this.id = first.timestampUs + ":" + first.durationUs;
    }

    /**
     * With an engine, resolves the tiles of the highest zoom level (or queues them until loaded)
     * and returns null; without one, builds the feature from what was collected.
     */
    public final Feature build(BoundsHelper projection, TileBatch engine, Transformation transformation) {
        ArrayList items = this.items;
        int minZoom = Integer.MAX_VALUE;
        int maxZoom = Integer.MIN_VALUE;
        int maxIndex = -1;
        // An empty builder returns null. Otherwise minZoom and maxZoom track the lowest and
        // highest rightOffset. maxIndex keeps the first record reaching the maximum, because only
        // a strictly greater value moves it. For example, zooms [12, 14, 14] give 12, 14 and index
        // 1.
        if (!items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                int currentLeftOffset = ((TrackInfoMessage2) items.get(i)).rightOffset;
                if (currentLeftOffset < minZoom) {
                    minZoom = currentLeftOffset;
                }
                if (currentLeftOffset > maxZoom) {
                    maxIndex = i;
                    maxZoom = currentLeftOffset;
                }
            }
            // When the top record isVideo, the feature is a single point built from that one
            // record. Any other type goes to the line path below.
            if (((TrackInfoMessage2) items.get(maxIndex)).isVideo()) {
                TrackInfoMessage2 item = (TrackInfoMessage2) items.get(maxIndex);
                if (engine != null) {
                    TileKey key = new TileKey(item.leftOffset, item.topOffset, item.rightOffset);
                    PendingFeature pending = new PendingFeature(this, item, transformation, key, (byte) 0);
                    // A tile counts as loaded only when the Transformation has its VectorTile with
                    // a table at bottomOffset and a field at extra. Only then is it resolved at
                    // once. Either way the builder itself returns null.
                    if (transformation != null) {
                        HashMap protoMessages = (HashMap) transformation.protoMessages;
                        VectorTile layerMessage = (VectorTile) protoMessages.get(key);
                        if (layerMessage != null) {
                            ProtoTable table = layerMessage.tables[item.bottomOffset];
                            if (table != null && table.fields[item.extra] != null) {
                                pending.resolve((VectorTile) protoMessages.get(key), projection);
                                return null;
                            }
                        }
                    }
                    // Tile not loaded yet: wait for it
                    ((List) ((HashMap) engine.pendingLists).computeIfAbsent(key, k -> new ArrayList())).add(pending);
                    // Queued records are grouped per TileKey in engine.pendingLists, and several
                    // builders can wait on the same tile.
                    return null;
                }
                Point point;
                if (item != null && item.isVideo()) {
                    // The point is converted from the record's tile x and y at its tile column,
                    // row and zoom. Its bounding box is that same point repeated.
                    double latitude = BoundsHelper.tileYToLatitude(item.getVideo().y, item.topOffset, item.rightOffset);
                    point = Point.fromLngLat(BoundsHelper.tileXToLongitude(item.getVideo().x, item.leftOffset, item.rightOffset), latitude);
                } else {
                    point = null;
                }
                JsonObject properties = this.properties;
                // Without properties there is nothing to emit, so null is returned even when the
                // point is known.
                if (properties != null) {
                    properties.addProperty("_minz", minZoom);
                    properties.addProperty("_maxz", maxZoom);
                    return Feature.fromGeometry(point, properties, BoundingBox.fromPoints(point, point));
                }
                return null;
            }
            ArrayList lineItems = new ArrayList(items.size());
            // The scan starts at maxIndex because no earlier record can have the maximum zoom.
            // Only records equal to maxZoom become line parts.
            for (int i = maxIndex; i < items.size(); i++) {
                TrackInfoMessage2 lineItem = (TrackInfoMessage2) items.get(i);
                if (lineItem.rightOffset == maxZoom) {
                    lineItems.add(lineItem);
                }
            }
            if (engine != null) {
                // lineCoords is reset and only created in this branch. A later call without an
                // engine relies on an earlier call with one. Each line record is resolved or
                // queued on its own, and the loop goes on after an immediate resolve.
                this.lineCoords = new ArrayList();
                Iterator it = lineItems.iterator();
                while (it.hasNext()) {
                    TrackInfoMessage2 item = (TrackInfoMessage2) it.next();
                    TileKey key = new TileKey(item.leftOffset, item.topOffset, item.rightOffset);
                    PendingFeature pending = new PendingFeature(this, item, transformation, key, (byte) 1);
                    if (transformation != null) {
                        HashMap protoMessages = (HashMap) transformation.protoMessages;
                        VectorTile lineMessage = (VectorTile) protoMessages.get(key);
                        if (lineMessage != null) {
                            ProtoTable table = lineMessage.tables[item.bottomOffset];
                            if (table != null && table.fields[item.extra] != null) {
                                pending.resolve((VectorTile) protoMessages.get(key), projection);
                                continue;
                            }
                        }
                    }
                    ((List) ((HashMap) engine.pendingLists).computeIfAbsent(key, k -> new ArrayList())).add(pending);
                }
                return null;
            }
            ArrayList lineCoords = this.lineCoords;
            JsonObject properties = this.properties;
            LatLngBounds bounds = this.bounds;
            // All three must be present: at least one line, properties and bounds. Otherwise null
            // is returned. The bounding box is written west, south, east, north from bounds.
            if (!lineCoords.isEmpty() && properties != null && bounds != null) {
                properties.addProperty("_minz", minZoom);
                properties.addProperty("_maxz", maxZoom);
                return Feature.fromGeometry(MultiLineString.fromLngLats(lineCoords), properties,
                        BoundingBox.fromLngLats(bounds.getLonWest(), bounds.getLatSouth(), bounds.getLonEast(),
                        bounds.getLatNorth()));
            }
            return null;
        }
        return null;
    }
}
