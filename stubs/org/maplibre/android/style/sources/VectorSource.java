// Stand-in for MapLibre Android's VectorSource (the native map renderer cannot run here): it reads
// the Mapbox Vector Tiles of its tile URL (asset://) within its zoom range, decodes them
// with the served mapbox-vector-tile reader, and gives the features of the tiles that a query
// reaches in longitude/latitude. It draws nothing.
package org.maplibre.android.style.sources;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.wdtinc.mapbox_vector_tile.adapt.jts.ITagConverter;
import com.wdtinc.mapbox_vector_tile.adapt.jts.MvtReader;
import com.wdtinc.mapbox_vector_tile.adapt.jts.TagKeyValueMapConverter;
import com.wdtinc.mapbox_vector_tile.adapt.jts.model.JtsLayer;
import com.wdtinc.mapbox_vector_tile.adapt.jts.model.JtsMvt;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.Projection;
import org.maplibre.android.style.expressions.Expression;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.Geometry;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.MultiLineString;
import org.maplibre.geojson.MultiPoint;
import org.maplibre.geojson.MultiPolygon;
import org.maplibre.geojson.Point;
import org.maplibre.geojson.Polygon;

public class VectorSource extends Source {
    private final Context context;
    private final String[] tiles;
    private final int minZoom;
    private final int maxZoom;
    /** The decoded tiles by "z/x/y"; a tile that is not there holds no layers. */
    private final HashMap<String, JtsMvt> loaded = new HashMap<>();

    /**
     * MapLibre's VectorSource takes its tiles as a TileSet or a TileJSON URL. This stub instead
     * takes the tile URLs and the zoom range directly, plus a Context to open assets with.
     */
    public VectorSource(String id, Context context, String[] tiles, int minZoom, int maxZoom) {
        super(id);
        this.context = context;
        this.tiles = tiles;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }

    /**
     * The features of the source layer that pass the filter, from each tile that the map shows
     * within the bounds at the camera zoom: tiles of the floored zoom, those of the maximum zoom
     * above it, none under the minimum zoom.
     */
    public List<Feature> queryTiles(String sourceLayer, Expression filter, LatLngBounds bounds, double zoom) {
        List<Feature> found = new ArrayList<>();
        int z = Math.min((int) Math.floor(zoom), maxZoom);
        if (z < minZoom || tiles.length == 0) {
            return found;
        }
        JsonElement json = filter == null ? null : new Gson().toJsonTree(filter.toArray());
        int n = 1 << z;
        int west = tileIndex(Projection.worldX(bounds.getLonWest(), n), n);
        int east = tileIndex(Projection.worldX(bounds.getLonEast(), n), n);
        int north = tileIndex(Projection.worldY(bounds.getLatNorth(), n), n);
        int south = tileIndex(Projection.worldY(bounds.getLatSouth(), n), n);
        for (int x = west; x <= east; x++) {
            for (int y = north; y <= south; y++) {
                JtsLayer layer = tile(z, x, y).getLayer(sourceLayer);
                if (layer == null) {
                    continue;
                }
                for (org.locationtech.jts.geom.Geometry geometry : layer.getGeometries()) {
                    Object[] data = (Object[]) geometry.getUserData();
                    JsonObject properties = new JsonObject();
                    if (data[1] != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) data[1]).entrySet()) {
                            Object value = entry.getValue();
                            String key = (String) entry.getKey();
                            if (value instanceof Number) {
                                properties.addProperty(key, (Number) value);
                            } else if (value instanceof Boolean) {
                                properties.addProperty(key, (Boolean) value);
                            } else {
                                properties.addProperty(key, String.valueOf(value));
                            }
                        }
                    }
                    Feature feature = Feature.fromGeometry(toLngLat(geometry, new Tile(z, x, y, layer.getExtent())),
                            properties, data[0] == null ? null : data[0].toString());
                    if (json == null || FeatureFilter.matches(json, feature)) {
                        found.add(feature);
                    }
                }
            }
        }
        return found;
    }

    /** The tile of the grid (n by n) that holds the world coordinate. */
    private static int tileIndex(double world, int n) {
        return Math.max(0, Math.min(n - 1, (int) Math.floor(world)));
    }

    /** The tile, read and decoded once; the feature's user data is {id, properties}. */
    private JtsMvt tile(int z, int x, int y) {
        String key = z + "/" + x + "/" + y;
        JtsMvt tile = loaded.get(key);
        if (tile == null) {
            // Only the {z}, {x} and {y} tokens of the first URL are filled in here. MapLibre also
            // fills tokens such as {quadkey} and {prefix}.
            String uri = tiles[0].replace("{z}", String.valueOf(z)).replace("{x}", String.valueOf(x))
                    .replace("{y}", String.valueOf(y));
            TagKeyValueMapConverter tags = new TagKeyValueMapConverter();
            ITagConverter withId = (id, tagList, keys, values) -> new Object[] {id, tags.toUserData(id, tagList, keys, values)};
            try (InputStream in = open(uri)) {
                tile = MvtReader.loadMvt(in, new GeometryFactory(), withId);
            } catch (FileNotFoundException e) {
                tile = new JtsMvt();
            } catch (IOException e) {
                Log.e("VectorSource", "Failed to load the tile " + uri, e);
                tile = new JtsMvt();
            }
            // Every decoded tile, empty ones included, stays in this map for the life of the
            // source. MapLibre's tile cache is bounded and drops old tiles.
            loaded.put(key, tile);
        }
        return tile;
    }

    /** The stand-in fetches nothing from the network: only asset:// tiles are there. */
    private InputStream open(String uri) throws IOException {
        if (!uri.startsWith("asset://")) {
            throw new FileNotFoundException("Cannot load " + uri + " without a network");
        }
        return context.getAssets().open(uri.substring("asset://".length()));
    }

    private static Geometry toLngLat(org.locationtech.jts.geom.Geometry geometry, Tile tile) {
        if (geometry instanceof org.locationtech.jts.geom.Point) {
            return tile.point(geometry.getCoordinate());
        } else if (geometry instanceof org.locationtech.jts.geom.MultiPoint) {
            return MultiPoint.fromLngLats(tile.points(geometry.getCoordinates()));
        } else if (geometry instanceof org.locationtech.jts.geom.LineString) {
            return LineString.fromLngLats(tile.points(geometry.getCoordinates()));
        } else if (geometry instanceof org.locationtech.jts.geom.Polygon) {
            return Polygon.fromLngLats(rings((org.locationtech.jts.geom.Polygon) geometry, tile));
        }
        List<List<Point>> lines = new ArrayList<>();
        List<List<List<Point>>> polygons = new ArrayList<>();
        for (int i = 0; i < geometry.getNumGeometries(); i++) {
            org.locationtech.jts.geom.Geometry part = geometry.getGeometryN(i);
            if (part instanceof org.locationtech.jts.geom.Polygon) {
                polygons.add(rings((org.locationtech.jts.geom.Polygon) part, tile));
            } else {
                lines.add(tile.points(part.getCoordinates()));
            }
        }
        return geometry instanceof org.locationtech.jts.geom.MultiPolygon ? MultiPolygon.fromLngLats(polygons)
                : MultiLineString.fromLngLats(lines);
    }

    private static List<List<Point>> rings(org.locationtech.jts.geom.Polygon polygon, Tile tile) {
        List<List<Point>> rings = new ArrayList<>();
        rings.add(tile.points(polygon.getExteriorRing().getCoordinates()));
        for (int i = 0; i < polygon.getNumInteriorRing(); i++) {
            rings.add(tile.points(polygon.getInteriorRingN(i).getCoordinates()));
        }
        return rings;
    }

    /** A tile's place: its coordinates (0 to extent, y down) to longitude/latitude. */
    private static final class Tile {
        final int z;
        final int x;
        final int y;
        final int extent;

        Tile(int z, int x, int y, int extent) {
            this.z = z;
            this.x = x;
            this.y = y;
            this.extent = extent;
        }

        Point point(Coordinate c) {
            double n = 1 << z;
            return Point.fromLngLat(Projection.longitude(x + c.x / extent, n), Projection.latitude(y + c.y / extent, n));
        }

        List<Point> points(Coordinate[] coordinates) {
            List<Point> points = new ArrayList<>(coordinates.length);
            for (Coordinate c : coordinates) {
                points.add(point(c));
            }
            return points;
        }
    }
}
