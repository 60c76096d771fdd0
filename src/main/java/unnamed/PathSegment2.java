package unnamed;

import java.util.List;

/**
 * One track of a trail: its points (GeodesicLatLng) in order.
 */
public final class PathSegment2 {
    public final List points;

    public PathSegment2(List points) {
        this.points = points;
    }
}
