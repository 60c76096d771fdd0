/*
 * Describes a position on a path between two GeodesicLatLng points: the segment's endpoints and
 * their indices, a fraction along the segment, the axis vector at that position and a distance.
 * interpolate turns the fraction into a point. It snaps to an endpoint near 0 or 1 and otherwise
 * builds a point from the axis, blending time and altitude linearly. The no-argument constructor
 * starts distance at Double.MAX_VALUE, above any finite distance.
 */
package unnamed;

import java.util.List;

public final class PathSegment {
    public double distance;
    public int endIndex;
    public Vector3D axis;
    public GeodesicLatLng startPoint;
    public GeodesicLatLng endPoint;
    public double fraction;
    public int startIndex;

    public PathSegment() {
        distance = Double.MAX_VALUE;
    }

    public PathSegment(double d, Vector3D v, GeodesicLatLng pos0, GeodesicLatLng pos1, double f, int index0,
            int index1) {
        set(d, v, pos0, pos1, f, index0, index1);
    }

    public final GeodesicLatLng interpolate() {
        if (fraction <= 1e-10) {
            return startPoint;
        } else if (fraction >= 0.9999999999) {
            return endPoint;
        } else {
            Vector3D v = axis;
            long t = 0;
            // Time is blended only when both endpoint times are positive and is 0 otherwise; for
            // times 1000 and 2000 at fraction 0.25, t is 1250.
            if (startPoint.time > 0 && endPoint.time > 0) {
                t = startPoint.time
                        + (long) (fraction * (double) (endPoint.time - startPoint.time));
            }
            double a = 0.0;
            int hasAlt = 0;
            if (startPoint.hasAltitude() && endPoint.hasAltitude()) {
                a = (1.0 - fraction) * startPoint.altitude + fraction * endPoint.altitude;
                hasAlt = 1;
            }
            return new GeodesicLatLng(
                    Math.toDegrees(Math.asin(v.z)),
                    Math.toDegrees(Math.atan2(v.y, v.x)),
                    v,
                    t,
                    a,
                    hasAlt);
        }
    }

    public final void set(
            double d,
            Vector3D v,
            GeodesicLatLng pos0,
            GeodesicLatLng pos1,
            double f,
            int index0,
            int index1) {
        this.distance = d;
        this.axis = v;
        this.startPoint = pos0;
        this.endPoint = pos1;
        this.fraction = f;
        this.startIndex = index0;
        this.endIndex = index1;
    }

    /** Creates a zero-distance segment at the point with index i: it starts
     * there and runs to the next point, or, for the last point, ends there.
     * A single-point list gives a segment whose start and end are equal. */
    public PathSegment(int i, int i0, List<GeodesicLatLng> points) {
        if (points.size() == 1) {
            this.set(0, points.get(i).vector, points.get(i), points.get(i), 0,
                    i0, i);
            return;
        }

        int next = i;
        int prev = i;
        double r = 0;

        if (i == points.size() - 1) {
            prev -= 1;
        }
        // For the last of three points (i = 2), the segment runs from point 1 to point 2 with
        // fraction 1 and endIndex 1. For i = 0 it runs from point 0 to point 1 with fraction 0 and
        // endIndex 0.
        if (i == points.size() - 1) {
            next = i;
            r = 1.0;
        } else {
            next = i + 1;
        }

        this.set(0, points.get(i).vector, points.get(prev), points.get(next), r,
                i0, prev);
    }
}
