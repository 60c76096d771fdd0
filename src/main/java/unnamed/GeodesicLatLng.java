/*
 * A LatLng that also keeps a 3D vector, a timestamp, an altitude and a flags byte, and does
 * spherical geometry on the vectors, so distances here are angles between vectors, not lengths.
 * updateNearest projects a target onto one segment and records it in a shared PathSegment only
 * when it is closer, so traceRoute and isNearRoute, which call it for each consecutive pair, end
 * with the minimum over all segments. interpolate moves along the great circle between two points
 * and blends time and altitude, and points also travel through parcels and convert to GeoJSON
 * Points.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.geojson.Point;

/** Geodesic version of basic LatLng, with vector scratch data */
public final class GeodesicLatLng extends LatLng implements Serializable, Parcelable {

  public GeodesicLatLng(final LatLng base) {
    this(base.getLatitude(), base.getLongitude());
  }

  public GeodesicLatLng(final double latitude, final double longitude) {
    this(latitude, longitude, new Vector3D(latitude, longitude), 0, 0, 0);
  }

  /**
   * hasAltitude becomes bit 0 of flags, the bit that hasAltitude() tests.
   */
  public GeodesicLatLng(final double latitude, final double longitude, final long time, final boolean hasAltitude, final double altitude) {
    this(latitude, longitude, new Vector3D(latitude, longitude), time, altitude, hasAltitude ? 0b1 : 0);
  }

  /**
   * The vector is stored as given, not rebuilt from latitude and longitude, so callers must pass
   * one that matches.
   */
  public GeodesicLatLng(
      final double latitude,
      final double longitude,
      final Vector3D vector3d,
      final long timestamp,
      final double altitude,
      final int flags) {
    super(latitude, longitude);
    this.latitude = latitude;
    this.longitude = longitude;
    this.vector = vector3d;
    this.time = timestamp;
    this.altitude = altitude;
    this.flags = (byte)flags;
  }

  /** A point travels in a Bundle (a dialog's arguments) with its time, altitude and flags. */
  public static final Parcelable.Creator<GeodesicLatLng> CREATOR = new Parcelable.Creator<GeodesicLatLng>() {
    @Override
    public GeodesicLatLng createFromParcel(final Parcel in) {
      final double latitude = in.readDouble();
      final double longitude = in.readDouble();
      // Values are read in the order writeToParcel writes them (latitude, longitude, time,
      // altitude, flags), and the vector is rebuilt rather than parcelled.
      return new GeodesicLatLng(latitude, longitude, new Vector3D(latitude, longitude), in.readLong(), in.readDouble(), in.readByte());
    }

    @Override
    public GeodesicLatLng[] newArray(final int size) {
      return new GeodesicLatLng[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel out, final int parcelFlags) {
    out.writeDouble(latitude);
    out.writeDouble(longitude);
    out.writeLong(time);
    out.writeDouble(altitude);
    out.writeByte(flags);
  }

  public GeodesicLatLng(final Point position) {
    this(position.latitude(), position.longitude(), 0, position.hasAltitude(), position.hasAltitude() ? position.altitude() : 0);
  }

  /* The flags bitmask is as follow:
   * 0000 0001  : Has altitude
   *
   */
  public final byte flags;
  public final long time;
  public final double altitude;

  /* Vectoral representation of the LatLng object,
  it is used in most algebra calculation to avoid
  costful recalculations of sin and cos. */
  public final Vector3D vector;

  public final double latitude;

  public final double longitude;

  /**
   * Gives the angle from origin to the nearest point of the arc from this point to split, with the
   * same projection as updateNearest but without recording anything.
   */
  public final double computeAngle(final GeodesicLatLng origin, final GeodesicLatLng split) {
    if (equals(origin) || split.equals(origin)) return 0;
    if (equals(split)) return vector.angleTo(origin.vector);
    final var A = vector;
    final var B = origin.vector;
    final var C = split.vector;
    final var AC = A.cross(C).normalize();
    final var normal = AC.cross(B).normalize();
    // A ZERO normal gives PI/2, the distance from a pole of the arc's great circle to any of its
    // points.
    if (normal.equals(Vector3D.ZERO)) return Math.PI / 2;
    final var checkSide = A.dot(normal);
    final var checkMid = C.dot(normal);
    // The same sign means the perpendicular foot lies off the arc, so the nearer endpoint is used,
    // picked by the sign of (A − C)·B.
    final var isSameSide = checkSide * checkMid > 0;
    if (isSameSide) {
      if (A.minus(C).dot(B) >= 0) return vector.angleTo(origin.vector);
      else return split.vector.angleTo(origin.vector);
    }
    final var BC = normal.cross(AC).normalize();
    // Of the two candidate feet, the one on the side of the arc midpoint A + C is kept.
    var split1 = A.plus(C).dot(BC) < 0 ? BC.negate() : BC;
    return split1.angleTo(B);
  }

  /**
   * Compares current position with a route, return true if the position is
   * within an angular distance of 5E-7 from the route.
   *
   * @param points the route encoded as an ArrayList
   * @return true if the current point lies on the route
   */
  public final boolean isNearRoute(final ArrayList<GeodesicLatLng> points) {
    // An empty list skips the loop and gives false.
    if (points.size() == 1) return distanceTo(points.get(0)) <= 5E-7;
    // The shared segment keeps the minimum so far, so the loop returns at the first segment within
    // 5E-7.
    var segment = new PathSegment();
    for (var i = 0; i < points.size() - 1; ++i) {
      points.get(i).updateNearest(segment, this, points.get(i + 1), 0, i);
      if (segment.distance <= 5E-7) return true;
    }
    return false;
  }

  public final double distanceTo(final GeodesicLatLng other) {
    return this.vector.angleTo(other.vector);
  }

  /**
   * Empty and one-point paths give 0.
   */
  public static double totalDistance(final Collection<GeodesicLatLng> path) {
    double total = 0;
    GeodesicLatLng last = null;
    for (var point : path) {
      if (last != null) total += last.vector.angleTo(point.vector);
      last = point;
    }
    return total;
  }

  public final GeodesicLatLng interpolate(final GeodesicLatLng point, final double ratio) {
    // Ratios within 1E-10 of either end return that endpoint object itself.
    if (ratio <= 1E-10) return this;
    else if (ratio >= 0.9999999999) return point;
    final var nextVector = point.vector;
    final var vector = this.vector;
    // orthogonalAxe is perpendicular to this vector in the plane of both points, so cos and sin of
    // theta sweep the great circle, and ratio 0.5 gives the arc's midpoint.
    final var orthogonalAxe = vector.cross(nextVector).normalize().cross(vector);
    final var theta = vector.angleTo(nextVector) * ratio;
    final var targetVec =
        vector.scale(Math.cos(theta)).plus(orthogonalAxe.scale(Math.sin(theta)));
    long timestamp = 0;
    // A time of 0 on either end gives 0; e.g. times 1000 and 3000 at ratio 0.25 give 1500.
    if (this.time > 0 && point.time > 0) timestamp =
        this.time + (long)((point.time - this.time) * ratio);
    // e.g. altitudes 100 and 200 at ratio 0.25 give 125.
    final var hasAltitude = hasAltitude() && point.hasAltitude();
    final double altitude =
        (hasAltitude) ? (1 - ratio) * this.altitude + ratio * point.altitude : 0;
    return new GeodesicLatLng(
        Math.toDegrees(Math.asin(targetVec.z)),
        Math.toDegrees(Math.atan2(targetVec.y, targetVec.x)),
        targetVec,
        timestamp,
        altitude,
        hasAltitude ? 0b1 : 0);
  }

  public final boolean hasAltitude() {
    return (flags & 1) != 0;
  }


  /**
   * proxy is overwritten only when this distance beats proxy.distance, and then it gets the
   * distance, the nearest vector, both endpoints, the fraction along the arc and the two indices.
   */
  public final void updateNearest(
      final PathSegment proxy,
      final GeodesicLatLng target,
      final GeodesicLatLng nextPoint,
      final int indexInList,
      final int listIndex) {
    double distance = 0;
    double ratio = 0;
    Vector3D origin = vector;
    if (equals(target)) {
      distance = 0;
    } else if (nextPoint.equals(target)) {
      distance = 0;
      ratio = 1;
      origin = nextPoint.vector;
    } else if (equals(nextPoint)) {
      distance = origin.angleTo(target.vector);
    } else {
      final var next = nextPoint.vector;
      final var toTarget = target.vector;
      final var nearest = origin.cross(next).normalize();
      final var nearestToTarget = nearest.cross(toTarget).normalize();
      if (nearestToTarget.equals(Vector3D.ZERO)) {
        distance = Math.PI / 2;
      } else {
        final var checkSide = origin.dot(nearestToTarget);
        final var checkMid = next.dot(nearestToTarget);
        final var isSameSide = checkSide * checkMid > 0;
        if (isSameSide) {
          // With the foot off the arc the nearer endpoint wins, and picking nextPoint sets ratio
          // 1.
          if (origin.minus(next).dot(toTarget) >= 0) distance = origin.angleTo(toTarget);
          else {
            distance = next.angleTo(toTarget);
            origin = next;
            ratio = 1;
          }
        } else {
          final var AC = nearestToTarget.cross(nearest).normalize();
          var split = origin.plus(next).dot(AC) < 0 ? AC.negate() : AC;
          distance = split.angleTo(toTarget);
          // The fraction of the arc up to the foot is computed only when it will be stored; e.g. a
          // foot 0.1 along a 0.4 arc gives 0.25.
          if (distance < proxy.distance) ratio = origin.angleTo(split) / origin.angleTo(next);
          origin = split;
        }
      }
    }
    // The strict comparison keeps the earlier segment on ties.
    if (distance < proxy.distance) proxy.set(distance, origin, this, nextPoint, ratio,
            indexInList,
            listIndex);
  }

  /**
 * Calculates where a point is projected on a given path. Used to quantify the progression through a path.
 *
 * @param path The path (provided as a single segment of GeodesicLatLng) to project the point on
 * @param point the point to project
 * @param reversePathOrderHint whether the path is walked from its end to its start
 * @param segment the segment to update, or null to start with a new one
 *
 * @return a pathSegment object, representing the point's projection on this path
 */
  public static PathSegment traceRoute(
          final List<GeodesicLatLng> path, final GeodesicLatLng point, boolean reversePathOrderHint, final PathSegment segment, final int indexInRouteSegment) {
    // Passing an earlier result lets several paths compete for one minimum.
    var currentSegment = segment == null ? new PathSegment() : segment;
    // An empty path leaves the segment untouched, and a single point is recorded with ratio 0 and
    // index 0.
    if (path.size() == 1) {
      final var punctualSegment = path.get(0);
      double test = punctualSegment.distanceTo(point);
      if (test < currentSegment.distance)
        currentSegment.set(test, punctualSegment.vector, punctualSegment, punctualSegment, 0, indexInRouteSegment,0);
    } else {
      if (!reversePathOrderHint) {
        // Both loops stop once a distance of 0 is found, and the reverse hint only changes the
        // visiting order, which decides ties and how soon that exit comes.
        for (int j = 0; j < path.size() - 1 && !(currentSegment.distance <= 0); j++)
          path.get(j).updateNearest(currentSegment, point, path.get(j + 1), indexInRouteSegment, j);

      } else {
        for (int j = path.size() - 2; j >= 0 && !(currentSegment.distance <= 0); j--)
          path.get(j).updateNearest(currentSegment, point, path.get(j + 1), indexInRouteSegment, j);
      }
    }
    return currentSegment;
  }

  /**
   * The floor keeps the result positive; e.g. 90 degrees gives 0.086 instead of about 0.
   */
  public static double clampedCosine(final double degrees) {
    final var cosine = Math.cos(Math.toRadians(degrees));
    if (cosine < 0.086) {
      return 0.086;
    }
    return cosine;
  }

  public final Point toPoint() {
    // GeoJSON takes longitude first, and altitude is added only when bit 0 of flags is set.
    return hasAltitude() ? Point.fromLngLat(longitude, latitude, altitude) : Point.fromLngLat(longitude, latitude);
  }
}
