package unnamed;

/**
 * A named point of a trail: a waypoint, a search result or a label on the map. flags is 0, or for
 * a recorded waypoint 1 to delete and 2 to replace the one recorded at the same time.
 */
public final class IndexedPoint {
    public final GeodesicLatLng point;
    public final String name;
    public final String symbol;
    public final byte flags;

    public IndexedPoint(GeodesicLatLng point, String name, String symbol, byte flags) {
        this.point = point;
        this.name = name;
        this.symbol = symbol;
        this.flags = flags;
    }
}
