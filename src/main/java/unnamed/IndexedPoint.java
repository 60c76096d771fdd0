package unnamed;

/**
 * A named point of a trail: a waypoint, a search result or a label on the map. kind 1 marks a
 * point restored from saved state, kind 0 every other.
 */
public final class IndexedPoint {
    public final GeodesicLatLng point;
    public final String name;
    public final String symbol;
    public final byte kind;

    public IndexedPoint(GeodesicLatLng point, String name, String symbol, byte kind) {
        this.point = point;
        this.name = name;
        this.symbol = symbol;
        this.kind = kind;
    }
}
