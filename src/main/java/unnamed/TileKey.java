package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.maplibre.geojson.Feature;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.MultiLineString;
import org.maplibre.geojson.Point;

/**
 * A map tile: column x, row y at zoom.
 */
public final class TileKey {
    public final byte kind;
    public final int column;
    public final int row;
    public final int zoom;

    public TileKey(int column, int row, int zoom) {
        this.kind = 0;
        this.column = column;
        this.row = row;
        this.zoom = zoom;
    }

    /**
     * The key of a rendered route line: the tile at zoom 14, the zoom of the map's tiles, that
     * holds the middle of the line's box. A line cut at tile edges gets one key per piece.
     */
    public TileKey(Feature feature) {
        List<Point> points = new ArrayList<>();
        if (feature.geometry() instanceof LineString) {
            points.addAll(((LineString) feature.geometry()).coordinates());
        } else if (feature.geometry() instanceof MultiLineString) {
            for (List<Point> line : ((MultiLineString) feature.geometry()).coordinates()) {
                points.addAll(line);
            }
        }
        double south = 90.0, north = -90.0, west = 180.0, east = -180.0;
        for (Point point : points) {
            south = Math.min(south, point.latitude());
            north = Math.max(north, point.latitude());
            west = Math.min(west, point.longitude());
            east = Math.max(east, point.longitude());
        }
        double latitude = Math.toRadians((south + north) / 2.0);
        this.kind = 0;
        this.zoom = 14;
        this.column = (int) Math.floor(((west + east) / 2.0 + 180.0) / 360.0 * (1 << zoom));
        this.row = (int) Math.floor((1.0 - Math.log(Math.tan(latitude) + 1.0 / Math.cos(latitude)) / Math.PI) / 2.0
                * (1 << zoom));
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof TileKey)) {
            return false;
        }
        TileKey key = (TileKey) other;
        return kind == key.kind && column == key.column && row == key.row && zoom == key.zoom;
    }

    @Override
    public final int hashCode() {
        return ((kind * 31 + column) * 31 + row) * 31 + zoom;
    }
}
