package unnamed;

/**
 * A trail's content as read from its file: metadata (TrailMetadata), waypoints (IndexedPoint
 * list) and tracks (PathSegment2 list). kind 8 is the trail content.
 */
public final class Model {
    public final Object metadata;
    public final Object waypoints;
    public final Object tracks;
    public final byte kind;

    public Model(Object metadata, Object waypoints, Object tracks, byte kind) {
        this.metadata = metadata;
        this.waypoints = waypoints;
        this.tracks = tracks;
        this.kind = kind;
    }
}
