package unnamed;

/**
 * A place on a route graph edge: the edge, the index of the vertex that starts the leg holding
 * the place, and the place itself.
 */
public final class Segment {
    public final RouteGraph graph;
    public final int index;
    public final GeodesicLatLng point;

    public Segment(RouteGraph graph, int index, GeodesicLatLng point) {
        this.graph = graph;
        this.index = index;
        this.point = point;
    }

    /** The same leg of the same edge, wherever on it the two places lie. */
    public final boolean isSameAs(Segment other) {
        return other != null && index == other.index && (graph == other.graph || graph.sameKey(other.graph));
    }
}
