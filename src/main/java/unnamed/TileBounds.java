/*
 * Integer bounding box in units of 1e-7 degrees. It is built from a map LatLngBounds or given
 * directly, and tests overlap with a box stored as four little-endian ints in a byte array.
 */
package unnamed;

import org.maplibre.android.geometry.LatLngBounds;

public final class TileBounds {
    public final int west;
    public final int south;
    public final int east;
    public final int north;

    public TileBounds(LatLngBounds bounds) {
        double lonWest = bounds.getLonWest();
        double latSouth = bounds.getLatSouth();
        double lonEast = bounds.getLonEast();
        double latNorth = bounds.getLatNorth();
        // Degrees times 1e11 are rounded first to drop floating-point noise, then divided by 1e4.
        // West and south round down and east and north round up, so the box only grows. Example:
        // 12.34567891 gives 123456789.1, floored to 123456789.
        this.west = (int) Math.floor(Math.round(lonWest * 1.0E11d) / 10000.0d);
        this.south = (int) Math.floor(Math.round(latSouth * 1.0E11d) / 10000.0d);
        this.east = (int) Math.ceil(Math.round(lonEast * 1.0E11d) / 10000.0d);
        this.north = (int) Math.ceil(Math.round(1.0E11d * latNorth) / 10000.0d);
    }

    public TileBounds(int west, int south, int east, int north) {
        this.west = west;
        this.south = south;
        this.east = east;
        this.north = north;
    }

    public final boolean intersectsBox(int position, byte[] buffer) {
        // The stored box holds min longitude, min latitude, max longitude and max latitude at
        // offsets 0, 4, 8 and 12. Shared edges count as overlap.
        return GeoUtils.readIntLe(position + 4, buffer) / 1.0E7d <= this.north / 1.0E7d
                && GeoUtils.readIntLe(position + 12, buffer) / 1.0E7d >= this.south / 1.0E7d
                && GeoUtils.readIntLe(position, buffer) / 1.0E7d <= this.east / 1.0E7d
                && GeoUtils.readIntLe(position + 8, buffer) / 1.0E7d >= this.west / 1.0E7d;
    }
}
