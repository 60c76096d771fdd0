package unnamed;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.geojson.Point;

/**
 * One indexed item of a TileFeatureBuilder waiting for its tile. Once the tile is read, the
 * builder gets the item's tags as properties and, for a line (kind 1), the item's lines and
 * their bounds.
 */
public final class PendingFeature {
    public final TileFeatureBuilder builder;
    public final TrackInfoMessage2 item;
    public final Transformation transformation;
    public final TileKey key;
    public final byte kind;

    public PendingFeature(TileFeatureBuilder builder, TrackInfoMessage2 item, Transformation transformation, TileKey key, byte kind) {
        this.builder = builder;
        this.item = item;
        this.transformation = transformation;
        this.key = key;
        this.kind = kind;
    }

    public final void resolve(VectorTile tile, BoundsHelper projection) {
        if (transformation != null) {
            transformation.protoMessages.put(key, tile);
        }
        ProtoTable table = tile.tables[item.bottomOffset];
        TileFeature feature = table.fields[item.extra];
        if (builder.properties == null) {
            JsonObject properties = new JsonObject();
            for (int j = 0; j + 1 < feature.indexes.length; j += 2) {
                properties.addProperty(table.strings[feature.indexes[j]], table.values[feature.indexes[j + 1]].text);
            }
            builder.properties = properties;
        }
        if (kind != 1) {
            return;
        }
        // Geometry commands: id & 7 (1 move to, 2 line to, 7 close) and count = id >> 3, each
        // point as zigzag deltas in units of the layer's extent.
        int[] geometry = feature.geometry;
        int x = 0;
        int y = 0;
        ArrayList line = null;
        double scale = BoundsHelper.EXTENT / (double) table.extent;
        for (int i = 0; i < geometry.length; ) {
            int command = geometry[i] & 7;
            int count = geometry[i++] >>> 3;
            if (command == 7) {
                continue;
            }
            for (int n = 0; n < count && i + 1 < geometry.length; n++) {
                x += geometry[i] >>> 1 ^ -(geometry[i] & 1);
                y += geometry[i + 1] >>> 1 ^ -(geometry[i + 1] & 1);
                i += 2;
                if (command == 1) {
                    line = new ArrayList();
                    builder.lineCoords.add(line);
                }
                double lon = BoundsHelper.tileXToLongitude((int) Math.round(x * scale), item.leftOffset, item.rightOffset);
                double lat = BoundsHelper.tileYToLatitude((int) Math.round(y * scale), item.topOffset, item.rightOffset);
                line.add(Point.fromLngLat(lon, lat));
                LatLngBounds bounds = builder.bounds;
                builder.bounds = bounds == null ? LatLngBounds.from(lat, lon, lat, lon)
                        : bounds.union(lat, lon, lat, lon);
            }
        }
    }
}
