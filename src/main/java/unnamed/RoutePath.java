package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A way along the route lines from one place on them to another. Made from the two places it
 * holds only the first one's point, which is also the way RouteFinder falls back to; the way
 * that RouteFinder finds holds the points from the first place to the route vertex where it
 * reaches the last place's leg.
 */
public final class RoutePath {
    public final Segment from;
    public final Segment to;
    public final RouteSnapper snapper;
    public final MapHelper map;
    public final ArrayList<GeodesicLatLng> points = new ArrayList<>();

    public RoutePath(Segment from, Segment to, RouteSnapper snapper, MapHelper map) {
        this.from = from;
        this.to = to;
        this.snapper = snapper;
        this.map = map;
        points.add(from.point);
    }

    public final void appendPoints(List target) {
        target.addAll(points);
    }
}
