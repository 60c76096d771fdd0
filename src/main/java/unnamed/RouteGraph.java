/*
 * Measures distances along an ordered list of GeodesicLatLng points identified by a TileKey.
 * distance sums the path between two PathSegment positions along the list. findClosestPair looks
 * in pairIndex for two indices from the same list that together form a shorter route.
 * routeDistance combines the two, charging nothing for the jump between the paired indices.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.maplibre.android.geometry.LatLngBounds;

public final class RouteGraph {
  public final TileKey key;
  public final ArrayList<GeodesicLatLng> points;
  /**
   * Values are lists of point indices. The scans in findClosestPair break at the first index past
   * a position, so they assume each list is in ascending order.
   */
  public HashMap pairIndex;
  public Double threshold;

  public LatLngBounds bounds;

  public LatLngBounds clipBounds;

  public RouteGraph(ArrayList<GeodesicLatLng> points, TileKey key) {
    this.points = points;
    this.key = key;
  }

  /**
   * For kind 0, keys match only when column and row are equal. For any other kind, matching kinds
   * are enough.
   */
  public boolean sameKey(RouteGraph other) {

    var s = other.key;
    var a = key;

    if (a.kind == 0 && s.kind == 0) {
      return a.column == s.column && a.row == s.row;
    }

    return a.kind == s.kind;
  }

  /**
   * Returns the indices, taken from one list of pairIndex, that give the shortest way from a to b
   * through them, or null if none is shorter than the direct distance.
   */
  public int[] findClosestPair(
      PathSegment a, PathSegment b
  ) {
    // The direct distance is the bar to beat, so a pair is returned only when its detour is
    // strictly shorter.
    if (pairIndex == null || pairIndex.isEmpty()) return null;

    var distAB = distance(a, b);

    int[] minStartPair = null;
    var minDist = distAB;

    for (List<Integer> starts : (Collection<List<Integer>>) pairIndex.values()) {
      // Nearest indices up to and after the end of a.
      int sIdx1 = -1;
      int sIdx2 = -1;

      // Finds the last index at or before a's end index and the first one after it. Either is left
      // at -1 when no such index exists.
      for (var item : starts) {
        int i = item;
        if (i > a.endIndex) {
          sIdx2 = i;
          break;
        }
        sIdx1 = i;
      }

      // Nearest indices up to and after the end of b.
      int eIdx1 = -1;
      int eIdx2 = -1;

      for (var item : starts) {
        int i = item;
        if (i > b.endIndex) {
          eIdx2 = i;
          break;
        }
        eIdx1 = i;
      }

      // Distance from a to the point at each neighbouring index, which is built as a zero-length
      // segment. A missing neighbour counts as MAX_VALUE so it never wins.
      double x1 = sIdx1 < 0 ? Double.MAX_VALUE : distance(
          a,
          new PathSegment(
              0.0,
              ((GeodesicLatLng) points.get(sIdx1)).vector,
              (GeodesicLatLng) points.get(sIdx1),
              (GeodesicLatLng) points.get(sIdx1),
              0.0,
              0,
              sIdx1
          )
      );
      double x2 = sIdx2 < 0 ? Double.MAX_VALUE : distance(
          a,
          new PathSegment(
              0.0,
              ((GeodesicLatLng) points.get(sIdx2)).vector,
              (GeodesicLatLng) points.get(sIdx2),
              (GeodesicLatLng) points.get(sIdx2),
              0.0,
              0,
              sIdx2
          )
      );
      double x3 = eIdx1 < 0 ? Double.MAX_VALUE : distance(
          b,
          new PathSegment(
              0.0,
              ((GeodesicLatLng) points.get(eIdx1)).vector,
              (GeodesicLatLng) points.get(eIdx1),
              (GeodesicLatLng) points.get(eIdx1),
              0.0,
              0,
              eIdx1
          )
      );
      double x4 = Double.MAX_VALUE;

      if (eIdx2 >= 0) {
        x4 = distance(
            b,
            new PathSegment(
                0.0,
                ((GeodesicLatLng) points.get(eIdx2)).vector,
                (GeodesicLatLng) points.get(eIdx2),
                (GeodesicLatLng) points.get(eIdx2),
                0.0,
                0,
                eIdx2
            )
        );
      }

      // Keeps the nearer neighbour on each side. On a tie, the later index is chosen.
      if (!(x1 < x2)) {
        sIdx1 = sIdx2;
        x1 = x2;
      }
      if (!(x3 < x4)) {
        x3 = x4;
        eIdx1 = eIdx2;
      }

      // Both ends at the same index would give no jump, so that list is skipped.
      if (sIdx1 != eIdx1) {
        double d = x1 + x3;

        if (d < minDist) {
          if (minStartPair == null) {
            minStartPair = new int[] {sIdx1, eIdx1};
          } else {
            minStartPair[0] = sIdx1;
            minStartPair[1] = eIdx1;
          }
          minDist = d;
        }
      }
    }

    return minStartPair;
  }

  public double distance(
      PathSegment a,
      PathSegment b
  ) {
    var cmp = Integer.compare(a.endIndex, b.endIndex);
    // Swaps so that a is the earlier position: by end index first, then by fraction.
    if (cmp > 0 || cmp == 0 && a.fraction > b.fraction) {
      PathSegment s = a;
      a = b;
      b = s;
    }

    double d = 0;

    // On the same segment the result is the direct distance between the two interpolated points,
    // or 0 when the fractions are equal.
    if (cmp == 0) {
      if (a.fraction != b.fraction) {
        d += a.interpolate().distanceTo(b.interpolate());
      }
    } else {
      var start = a;
      var end = b;

      int startIndex = start.endIndex;
      int endIndex = end.endIndex;

      var startPoint = start.interpolate();

      // Adds the partial piece from a's interpolated point to its end point, and the piece from
      // b's start point to b's interpolated point.
      if (!startPoint.equals(start.endPoint)) {
        d += startPoint.distanceTo(start.endPoint);
      }

      // Starts summing one index later when a's end and start points differ.
      if (!start.endPoint.equals(start.startPoint)) {
        startIndex++;
      }

      var endPoint = end.interpolate();

      if (!endPoint.equals(end.startPoint)) {
        d += endPoint.distanceTo(end.startPoint);
      }

      // Sums the whole point-to-point segments between the two indices. For example, indices 3 to
      // 6 add 3→4, 4→5 and 5→6.
      for (var i = startIndex; i < endIndex; i++) {
        d += ((GeodesicLatLng) points.get(i)).distanceTo((GeodesicLatLng) points.get(i + 1));
      }
    }
    return d;
  }

  public double routeDistance(
      PathSegment start,
      PathSegment end
  ) {
    var pair = findClosestPair(start, end);

    // The route goes from start to pair[0], then from pair[1] to end. The move between the two
    // paired indices adds no distance.
    if (pair != null) {
      double d = distance(start, new PathSegment(pair[0], 0, points));
      d += distance(new PathSegment(pair[1], 0, points), end);
      return d;
    }

    return distance(start, end);
  }
}
