package unnamed;

import java.util.List;

/**
 * A run of a track's points, from start to end, that GeoUtils.simplifySegments may still split:
 * the point between them farthest from the great circle arc start-end, and its distance (an
 * angle in radians).
 */
public final class SimplifyRange {
    public final int segmentIndex;
    public final int start;
    public final int end;
    public int farthestIndex;
    public double maxDistance;

    public SimplifyRange(int segmentIndex, int start, int end, List points) {
        this.segmentIndex = segmentIndex;
        this.start = start;
        this.end = end;
        GeodesicLatLng first = (GeodesicLatLng) points.get(start);
        GeodesicLatLng last = (GeodesicLatLng) points.get(end);
        farthestIndex = start;
        for (int i = start + 1; i < end; i++) {
            PathSegment nearest = new PathSegment();
            first.updateNearest(nearest, (GeodesicLatLng) points.get(i), last, segmentIndex, start);
            if (nearest.distance > maxDistance) {
                maxDistance = nearest.distance;
                farthestIndex = i;
            }
        }
    }
}
