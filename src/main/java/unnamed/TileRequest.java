package unnamed;

/**
 * An area of the way graph, in half-minute cells (GeoUtils.toHalfMinuteIndex): X is latitude, Y
 * longitude, both ends included.
 */
public final class TileRequest {
    public final int minX;
    public final int minY;
    public final int maxX;
    public final int maxY;

    public TileRequest(double south, double west, double north, double east) {
        minX = GeoUtils.toHalfMinuteIndex(south);
        minY = GeoUtils.toHalfMinuteIndex(west);
        maxX = GeoUtils.toHalfMinuteIndex(north);
        maxY = GeoUtils.toHalfMinuteIndex(east);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TileRequest)) return false;
        TileRequest other = (TileRequest) obj;
        return minX == other.minX && minY == other.minY && maxX == other.maxX && maxY == other.maxY;
    }

    @Override
    public final int hashCode() {
        return ((minX * 31 + minY) * 31 + maxX) * 31 + maxY;
    }
}
