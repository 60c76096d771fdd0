package unnamed;

import org.maplibre.android.geometry.LatLngBounds;

/**
 * The state of RouteSnapper.findClosestCut: the two user points with their vectors and the normal
 * of the great circle through them, the search box, and the best cut found so far, which is the
 * route point nearest to point A.
 */
public final class ClosestEdgeCursor {
    public double bestDistance;
    public GeodesicLatLng pointA;
    public GeodesicLatLng pointB;
    public Vector3D vA;
    public Vector3D vB;
    public Vector3D n;
    public LatLngBounds bounds;
    public RouteGraph edge;
    public int index;
    public GeodesicLatLng point;

    /**
     * Keeps point, the index of the route segment it lies on and its graph, when it is nearer to
     * point A than the best so far.
     */
    public final void record(RouteGraph edge, int index, GeodesicLatLng point) {
        double distance = pointA.distanceTo(point);
        if (distance < bestDistance) {
            bestDistance = distance;
            this.edge = edge;
            this.index = index;
            this.point = point;
        }
    }
}
