/*
 * Computes elevation profiles along a route, and also carries several unrelated roles: gradient
 * and color state list inflation, ImageView tint setup, a timestamp search over 188-byte packets,
 * XOR decoding with an 8-byte key block, a reference-counted keep-alive alarm, a key-value entry
 * builder, a capped byte-array pool and a bounded request queue. The kind byte picks the role, and
 * each role keeps its state in the shared primary, secondary and count fields. For elevations,
 * extendCache must run first: it fills primary with per-edge sample arrays through fillElevations
 * and records the filled range in secondary as a Bounds. collectElevations then reads only inside
 * that range. collectDistances and appendSamples are static helpers, and sampleSegment supplies
 * the samples for single edges. Each method casts the shared fields to the types its role expects,
 * so it works only on an instance whose fields hold those types.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintInfo;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.content.res.ColorStateListInflaterCompat;
import androidx.core.content.res.TypedArrayUtils;
import androidx.core.view.ViewCompat;

import okhttp3.Protocol;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import mitador.hikingtrailhk.KeepAliveReceiver;
import mitador.hikingtrailhk.MyApplication;

public final class ElevationCalculator implements jv1, u72 {
    /**
     * Orders the buffers that addBuffer keeps in secondary, so the binary search in addBuffer
     * finds each insertion point in that order and take scans them in that order.
     */
    public static final BufferComparator COMPARATOR = new BufferComparator((byte) 26);

    // Selects which of the roles below this instance plays
    public byte kind;
    /**
     * Its meaning depends on kind: the elevation cache, ImageView, Shader, timestamp adjuster, key
     * block, app context, entry array, lock object or buffer list. secondary and count hold the
     * matching second object and counter, such as the filled Bounds and sample total, the key
     * stream and current block index, or the queue and next sequence number.
     */
    public Object primary;
    public Object secondary;
    public int count;

    /**
     * The byte picks the defaults: 9 gives a lock object plus an empty queue for enqueue and
     * removeDuplicate, and 13 gives an empty entry array for put. Any other value gives the
     * arrival-order and sorted lists used by addBuffer and take, with the byte total at zero.
     */
    public ElevationCalculator(byte defaultSystemId) {
        this.kind = defaultSystemId;
        switch (defaultSystemId) {
            case 9 ->
            {
                primary = new Object();
                secondary = new LinkedList();
            }
            case 13 ->
            {
                // 4 << 1 is 8 slots, room for four key-value pairs before put has to grow the
                // array.
                primary = new Object[4 << 1];
                count = 0;
            }
            default ->
            {
                primary = new ArrayList<>();
                secondary = new ArrayList<>(64);
                count = 0;
            }
        }
    }

    /**
     * Appends one edge's elevation samples as (distance, elevation) pairs, spread evenly over
     * segmentTotal metres from baseStart. It returns whether the last pair carried a value, so the
     * next call can continue the run. A null sample or an empty array adds one null elevation as a
     * gap marker, but only right after a valued pair, so gaps never repeat. Forward, four samples
     * over 80 m from 100 land at 100, 120, 140 and 160. Backward, samples 3, 2, 1 and 0 land at
     * 120, 140, 160 and 180, so sample 0, taken at the edge's start point, sits at the far end of
     * the walk.
     */
    public static boolean appendSamples(ArrayList distances, ArrayList elevations, Double[] elevationSamples, double baseStart, double segmentTotal, boolean forward, boolean hasLastValue) {
        if (elevationSamples == null || elevationSamples.length == 0) {
            if (hasLastValue) {
                // With no samples, the single gap goes at the near end when walking forward and at
                // the far end when walking backward.
                distances.add(baseStart + (forward ? 0D : segmentTotal));
                elevations.add(null);
                hasLastValue = false;
            }
        } else {
            int startIndex = forward ? 0 : elevationSamples.length - 1;
            // The loop header has no condition; each direction breaks once j leaves the array.
            for (int j = startIndex; ; j += (forward ? +1 : -1)) {
                double offset;
                if (forward) {
                    if (j >= elevationSamples.length) {
                        break;
                    }
                    offset = +j;
                } else {
                    if (j < 0) {
                        break;
                    }
                    offset = elevationSamples.length - j;
                }
                double distance_m = baseStart + offset / elevationSamples.length * segmentTotal;
                Double elevation_m = elevationSamples[j];
                if (elevation_m != null) {
                    distances.add(distance_m);
                    elevations.add(elevation_m);
                    hasLastValue = true;
                } else if (hasLastValue) {
                    distances.add(distance_m);
                    elevations.add(null);
                    hasLastValue = false;
                }
            }
        }
        return hasLastValue;
    }

    /**
     * Builds a profile between two positions from altitudes already stored on the route points,
     * with no elevation lookup. Distances are in metres from intersection1, with a null/null pair
     * wherever a run of altitudes breaks. accumulatedDistances gives each point's cumulative angle
     * along the route, so differences times EARTH_RADIUS_m are metres. The cancellation token is
     * checked every 100 points, and a cancelled call keeps whatever it has already appended.
     */
    public static void collectDistances(ArrayList pathSegments, PathSegment intersection1, PathSegment intersection2, ArrayList distances, ArrayList elevations, MultiTypeHolder accumulatedDistances, final CancelToken cancellationToken) {
        Double baseDistance = 0.0;
        int segment1 = intersection1.startIndex;
        int point1 = intersection1.endIndex;
        GeodesicLatLng point1_latLng = intersection1.interpolate();
        int segment2 = intersection2.startIndex;
        int point2 = intersection2.endIndex;
        GeodesicLatLng point2_latLng = intersection2.interpolate();
        int index = Bounds.compare(segment1, point1, segment2, point2);
        boolean hasAltitude = point1_latLng.hasAltitude() || point2_latLng.hasAltitude();
        // When both positions compare equal, at most two pairs are written: the start at 0 m and
        // the end at its great-circle distance, each only if it has an altitude.
        if (index == 0) {
            if (hasAltitude) {
                if (point1_latLng.hasAltitude()) {
                    distances.add(baseDistance); // m
                    elevations.add(point1_latLng.altitude);
                }
                if (point2_latLng.hasAltitude()) {
                    // Skips the second pair when it would repeat the first point, unless the first
                    // had no altitude and so was never added.
                    if (!point2_latLng.equals(point1_latLng) || !point1_latLng.hasAltitude()) {
                        distances.add(point1_latLng.vector.angleTo(point2_latLng.vector) * EARTH_RADIUS_m);
                        elevations.add(point2_latLng.altitude);
                    }
                }
            }
            return;
        }
        final boolean forward;
        final GeodesicLatLng indexLastPoint;
        final GeodesicLatLng indexToPoint;
        // A positive comparison means intersection1 lies after intersection2, so the walk runs
        // backward through segments and points. indexLastPoint and indexToPoint are the route
        // vertices next to each intersection on the inside of the walk.
        if (index > 0) {
            // When intersection2 lies strictly inside its edge, its point index moves up by one;
            // an intersection sitting on a vertex keeps its index.
            if (!intersection2.startPoint.equals(intersection2.endPoint)) {
                point2++;
            }
            indexLastPoint = intersection1.startPoint;
            indexToPoint = intersection2.endPoint;
            forward = false;
        } else {
            if (!intersection1.startPoint.equals(intersection1.endPoint)) {
                point1++;
            }
            indexLastPoint = intersection1.endPoint;
            indexToPoint = intersection2.startPoint;
            forward = true;
        }
        final int step = forward ? 1 : -1;
        // Point indices are clamped to the last point of their segment, because the increment
        // above can step one past it.
        double accumulatedDistance_m = accumulatedDistances.getValue(segment1, Math.min(point1, ((PathSegment2) pathSegments.get(segment1)).points.size() - 1));
        double accumulatedDistanceTo_m = accumulatedDistances.getValue(segment2, Math.min(point2, ((PathSegment2) pathSegments.get(segment2)).points.size() - 1));

        GeodesicLatLng indexFromIntersectionPoint = point1_latLng;
        GeodesicLatLng indexToIntersectionPoint = point2_latLng;
        // Moves the reference from the vertex to the exact intersection. Forward, if the
        // intersection lies 0.000002 rad before indexLastPoint, that angle is taken off the
        // vertex's cumulative value, so distances are measured from the intersection itself. An
        // intersection without altitude is then dropped as an endpoint sample.
        boolean upstreamAdjusted = !indexFromIntersectionPoint.equals(indexLastPoint);
        if (upstreamAdjusted) {
            accumulatedDistance_m -= indexFromIntersectionPoint.distanceTo(indexLastPoint) * step;
            if (!indexFromIntersectionPoint.hasAltitude()) {
                indexFromIntersectionPoint = null;
            }
        } else {
            indexFromIntersectionPoint = null;
        }
        // Mirror step for the far end: accumulatedDistanceTo_m is pushed from indexToPoint out to
        // intersection2, and it is used only for the final pair.
        boolean downstreamAdjusted = !indexToIntersectionPoint.equals(indexToPoint);
        if (downstreamAdjusted) {
            accumulatedDistanceTo_m += indexToIntersectionPoint.distanceTo(indexToPoint) * step;
            if (!indexToIntersectionPoint.hasAltitude()) {
                indexToIntersectionPoint = null;
            }
        } else {
            indexToIntersectionPoint = null;
        }

        int i = 0;
        // Without a usable start altitude, segment1 and point1 move in walk direction to the first
        // point that has one, so the profile starts there. If none is found, the segment range
        // runs out and the point loops below add nothing.
        if (indexFromIntersectionPoint == null || !indexFromIntersectionPoint.hasAltitude()) {
            // Advance the start to the first point that has an altitude
            scan:
            for (; (segment2 - segment1) * step >= 0; segment1 += step) {
                PathSegment2 ps_m = (PathSegment2) pathSegments.get(segment1);
                if (ps_m == null) {
                    continue;
                }
                List points_m = ps_m.points;
                if (points_m == null || points_m.isEmpty()) {
                    continue;
                }
                // Segments after the starting one begin at their near end; only the starting
                // segment keeps the intersection's point index.
                if (segment1 != intersection1.startIndex) {
                    point1 = forward ? 0 : points_m.size() - 1;
                }
                int endOffset;
                if (forward) {
                    endOffset = segment1 != segment2 || point2 >= points_m.size() ? points_m.size() - 1 : point2;
                } else {
                    endOffset = segment1 != segment2 || point2 < 0 ? 0 : point2;
                }
                for (; (endOffset - point1) * step >= 0; point1 += step) {
                    if (((GeodesicLatLng) points_m.get(point1)).hasAltitude()) {
                        hasAltitude = true;
                        break scan;
                    }
                    i++;
                    if (i % 100 == 0 && cancellationToken != null && cancellationToken.isCancelled()) {
                        return;
                    }
                }
            }
        }

        // This first pass only counts the pairs that can be written, so both lists grow once. It
        // counts every point in range, one extra per later segment for a gap marker, and the two
        // endpoint pairs.
        if (hasAltitude) {
            int capacity = (indexFromIntersectionPoint == null ? 0 : 1) + (indexToIntersectionPoint == null ? 0 : 1);
            for (int j = segment1; (segment2 - j) * step >= 0; j += step) {
                PathSegment2 ps_m = (PathSegment2) pathSegments.get(j);
                if (ps_m == null) {
                    continue;
                }
                List points_m = ps_m.points;
                if (points_m == null || points_m.isEmpty()) {
                    continue;
                }
                int startOffset, endOffset;
                if (forward) {
                    startOffset = j == segment1 && point1 >= 0 ? point1 : 0;
                    endOffset = j != segment2 || point2 >= points_m.size() ? points_m.size() - 1 : point2;
                } else {
                    startOffset = j == segment1 && point1 < points_m.size() ? point1 : points_m.size() - 1;
                    endOffset = j != segment2 || point2 < 0 ? 0 : point2;
                }
                // Example: forward from point 3 to point 7 gives (7 - 3) * 1 + 1 = 5 points;
                // backward from 7 to 3 gives (3 - 7) * -1 + 1 = 5 as well.
                final int length = (endOffset - startOffset) * step + 1;
                if (length > 0) {
                    capacity += length;
                    if (j != segment1) {
                        capacity++;
                    }
                }
            }
            if (capacity > 0) {
                distances.ensureCapacity(capacity);
                elevations.ensureCapacity(capacity);
            }
            if (indexFromIntersectionPoint != null) {
                distances.add(baseDistance); // m
                elevations.add(indexFromIntersectionPoint.altitude);
            }
            // Set when a point lacks altitude, or a segment ends, after output has begun. The
            // null/null gap is written only when the next valued point arrives, so gaps appear
            // only between valued pairs.
            boolean pendingSplit = false;
            for (int j = segment1; (segment2 - j) * step >= 0; j += step) {
                PathSegment2 ps_m = (PathSegment2) pathSegments.get(j);
                if (ps_m == null) {
                    continue;
                }
                final List points_m = ps_m.points;
                if (points_m == null || points_m.isEmpty()) {
                    continue;
                }
                final int points_m_size = points_m.size();

                int startOffset, endOffset;
                if (forward) {
                    startOffset = j == segment1 && point1 >= 0 ? point1 : 0;
                    endOffset = j != segment2 || point2 >= points_m_size ? points_m_size - 1 : point2;
                } else {
                    startOffset = j == segment1 && point1 < points_m_size ? point1 : points_m_size - 1;
                    endOffset = j != segment2 || point2 < 0 ? 0 : point2;
                }
                for (int k = startOffset; (endOffset - k) * step >= 0; k += step) {
                    GeodesicLatLng elevationLocation = (GeodesicLatLng) points_m.get(k);
                    if (elevationLocation != null && elevationLocation.hasAltitude()) {
                        if (pendingSplit) {
                            distances.add(null);
                            elevations.add(null);
                            pendingSplit = false;
                        }
                        // The absolute angular difference from the start reference is scaled to
                        // metres, so backward walks also give growing positive distances.
                        double distance_m = Math.abs(accumulatedDistances.getValue(j, k) - accumulatedDistance_m) * EARTH_RADIUS_m;
                        distances.add(distance_m);
                        elevations.add(elevationLocation.altitude);
                    } else {
                        if (!distances.isEmpty()) {
                            pendingSplit = true;
                        }
                    }
                    i++;
                    if (i % 100 == 0 && cancellationToken != null
                            && cancellationToken.isCancelled()) {
                        return;
                    }
                }
                if (j != segment2 && !distances.isEmpty()) {
                    pendingSplit = true;
                }
            }
            // The far intersection's own altitude closes the profile at the adjusted distance of
            // intersection2, after a pending gap if one is open.
            if (indexToIntersectionPoint != null) {
                if (pendingSplit) {
                    distances.add(null);
                    elevations.add(null);
                }
                distances.add(Math.abs(accumulatedDistanceTo_m - accumulatedDistance_m) * EARTH_RADIUS_m);
                elevations.add(indexToIntersectionPoint.altitude);
            }
        }
    }

    /**
     * Fills elevationCache rows for the range through elevationDownloader and returns how many
     * sample slots it produced. Each row has one slot per route point. Slot k holds the samples of
     * the edge from point k to point k + 1, starting with point k's elevation when known. Each
     * segment's last point in range gets a one-element slot with its own elevation if the slot is
     * still empty. Forward walks start at the first segment and backward walks at the last, so
     * either direction can extend a filled range outward from its edge.
     */
    public static int fillElevations(ArrayList pathSegments, Double[][][] elevationCache, int segmentIndex1, int pointOffset1, int segmentIndex2, int pointOffset2, ElevationReader elevationDownloader, MultiTypeHolder accumulatedDistances, boolean forward, CancelToken cancellationTokenSource) throws IOException {
        int step;
        int index;
        if (forward) {
            index = segmentIndex1;
            step = 1;
        } else {
            index = segmentIndex2;
            step = -1;
        }
        int elevationCount = 0;
        int counter = 0;
        while (forward ? index <= segmentIndex2 : index >= segmentIndex1) {
            if (index >= 0 && index < pathSegments.size()) {
                PathSegment2 pathSegment = (PathSegment2) pathSegments.get(index);
                if (pathSegment != null) {
                    List pathLocations = pathSegment.points;
                    if (pathLocations != null && !pathLocations.isEmpty()) {
                        // Existing rows are reused. A row whose length no longer matches the point
                        // count is copied to the new length, keeping its earlier slots.
                        Double[][] cachedElevationSamples = elevationCache[index];
                        if (cachedElevationSamples == null) {
                            cachedElevationSamples = new Double[pathLocations.size()][];
                        } else if (cachedElevationSamples.length != pathLocations.size()) {
                            cachedElevationSamples = Arrays.copyOf(cachedElevationSamples, pathLocations.size());
                        }
                        // Only the first and last segments are clipped to the given offsets;
                        // offsets outside the row fall back to the segment's ends.
                        int startPointOffset = index == segmentIndex1 && pointOffset1 >= 0 ? pointOffset1 : 0;
                        int endPointOffset = index == segmentIndex2 && pointOffset2 < pathLocations.size() ? pointOffset2 : pathLocations.size() - 1;
                        if (startPointOffset <= endPointOffset) {
                            int fromK = forward ? startPointOffset : endPointOffset;
                            GeodesicLatLng elevationLocation = (GeodesicLatLng) pathLocations.get(fromK);
                            double distance_m = accumulatedDistances.getValue(index, fromK);
                            Double elevation = elevationDownloader.interpolate(elevationLocation);
                            elevationCount++;
                            // A backward walk begins at the last point, so that point's
                            // one-element slot is written here first; a forward walk writes it
                            // when the loop runs past the end.
                            if (!forward && cachedElevationSamples[endPointOffset] == null && elevation != null) {
                                cachedElevationSamples[endPointOffset] = new Double[]{elevation};
                            }
                            int k = forward ? startPointOffset + 1 : endPointOffset - 1;
                            while (true) {
                                if (forward) {
                                    if (k > endPointOffset) {
                                        if (cachedElevationSamples[endPointOffset] == null && elevation != null) {
                                            cachedElevationSamples[endPointOffset] = new Double[]{elevation};
                                        }
                                        break;
                                    }
                                } else if (k < startPointOffset) {
                                    break;
                                }
                                GeodesicLatLng nextLocation = (GeodesicLatLng) pathLocations.get(k);
                                double nextDistance_m = accumulatedDistances.getValue(index, k);
                                Double nextElevation = elevationDownloader.interpolate(nextLocation);
                                double segmentDist_m = Math.abs(nextDistance_m - distance_m);
                                final Double[] elevations;
                                // Backward sampling still runs from point k toward point k + 1 and
                                // is stored under k, so the slot layout is the same in both
                                // directions.
                                if (forward) {
                                    elevations = sampleSegment(elevationDownloader, elevationLocation, nextLocation, elevation, segmentDist_m);
                                    cachedElevationSamples[k - 1] = elevations;
                                } else {
                                    elevations = sampleSegment(elevationDownloader, nextLocation, elevationLocation, nextElevation, segmentDist_m);
                                    cachedElevationSamples[k] = elevations;
                                }
                                elevationLocation = nextLocation;
                                // A null sample array still counts as one slot.
                                elevationCount += elevations == null ? 1 : elevations.length;
                                counter++;
                                // On cancellation, the method returns before the current row is
                                // stored back into elevationCache.
                                if (counter % 100 == 0
                                        && cancellationTokenSource != null
                                        && cancellationTokenSource.isCancelled()) {
                                    return elevationCount;
                                }
                                k += step;
                                elevation = nextElevation;
                                distance_m = nextDistance_m;
                            }
                        }
                        elevationCache[index] = cachedElevationSamples;
                    }
                }
            }
            index += step;
        }
        return elevationCount;
    }

    /**
     * Inflates an XML color resource. A gradient root becomes a Shader-backed instance, and a
     * selector root becomes a ColorStateList-backed instance with the list's default color; any
     * other root throws.
     */
    public static ElevationCalculator createFromResource(
            Resources res, int resId, Resources.Theme theme) throws IOException, XmlPullParserException {
        final XmlResourceParser parser = res.getXml(resId);
        final AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        // Skips everything before the first start tag; a document with none throws.
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        final String rootName = parser.getName();
        switch (rootName) {
            case "gradient" ->
            {
                return createFromXmlInner(res, theme, parser);
            }
            case "selector" ->
            {
                final ColorStateList sl = ColorStateListInflaterCompat.createFromXmlInner(res, parser, attrs, theme);
                return new ElevationCalculator(/* shader= */null, sl, sl.getDefaultColor());
            }
            default ->
            {
                throw new XmlPullParserException(parser.getPositionDescription()
                        + ": unsupported complex color tag " + rootName);
            }
        }
    }

    /**
     * kind 1 wraps an ImageView for loadFromAttributes and applyImageTint.
     */
    public ElevationCalculator(ImageView imageView) {
        kind = 1;
        count = 0;
        primary = imageView;
    }

    /**
     * kind 2 holds a shader, a state list, or both; count stores the default color.
     */
    public ElevationCalculator(Shader shader, ColorStateList stateList, int defaultColor) {
        kind = 2;
        primary = shader;
        secondary = stateList;
        count = defaultColor;
    }

    /**
     * Returns the elevation samples for one edge, spaced so no step exceeds SEGMENT_ANGLE.
     * segmentDist_m is compared with SEGMENT_ANGLE and used as an angle in cos and sin, so callers
     * pass the edge's central angle in radians. Index 0 holds lastElevation and indices 1 to
     * nPoints - 1 hold interpolated points. The result is null when no value at all is known, and
     * a short edge yields only lastElevation in a one-element array.
     */
    public static Double[] sampleSegment(ElevationReader elevationDownloader, GeodesicLatLng lastPoint, GeodesicLatLng currPoint, Double lastElevation, double segmentDist_m) throws IOException {
        Double[] gEle;
        if (segmentDist_m > SEGMENT_ANGLE) {
            // Example: an edge of 1.0E-5 rad (about 64 m) gives ceil(1.0E-5 / 3.139E-6) =
            // ceil(3.19) = 4, so samples sit at 0, 2.5E-6, 5.0E-6 and 7.5E-6 rad along the arc.
            final int nPoints = (int) Math.ceil(segmentDist_m / SEGMENT_ANGLE);
            if (nPoints > 1) {
                gEle = null;
                if (lastElevation != null) {
                    gEle = new Double[nPoints];
                    gEle[0] = lastElevation;
                }
                final Vector3D lastLoc = lastPoint.vector;
                // Get u,v for Spherical linear interpolation (SLERP)
                final Vector3D curr = currPoint.vector;
                final Vector3D u = lastLoc;
                // Basis for spherical linear interpolation. Taking unit vectors, v is
                // perpendicular to u in the plane of both end vectors and points toward curr, so u
                // cos(a) + v sin(a) walks the great circle from lastPoint by angle a.
                final Vector3D v = u.cross(curr).normalize().cross(u);
                for (int k = 1; k < nPoints; k++) {
                    final double angle = (double) k / nPoints * segmentDist_m;
                    final GeodesicLatLng interpolatedLocation = u.scale(Math.cos(angle)).plus(v.scale(Math.sin(angle))).toGeoPoint();
                    final Double ele = elevationDownloader.interpolate(interpolatedLocation);
                    // Points without data stay null inside the array; the array itself is created
                    // on the first value, so an edge with no known values returns null.
                    if (ele != null) {
                        if (gEle == null) {
                            gEle = new Double[nPoints];
                        }
                        gEle[k] = ele;
                    }
                }
                return gEle;
            }
        }
        // Just use last elevation for the whole segment
        gEle = lastElevation != null ? new Double[]{lastElevation} : null;
        return gEle;
    }

    /**
     * Searches one window of up to BYTES_PER_SEARCH bytes, from the input's start position, for
     * the packet timestamp closest to timeUs without exceeding it. Packets are found by sync byte
     * and taken TS_PACKET_SIZE bytes at a time. Values from re.x other than TIME_UNSET are
     * converted through the timestamp adjuster in primary. The first result argument marks the
     * case: -1 when the first timestamp already exceeds timeUs, 0 with a byte position when the
     * target falls inside the window, and -2 with the last timestamp when all found timestamps
     * come before timeUs. iv1.d is returned when none was found.
     */
    @Override
    public final iv1 a(qv1 input, long timeUs) throws IOException {
        long startPosition = input.k;
        int bytesToSearch = (int) Math.min(BYTES_PER_SEARCH, input.j - startPosition);
        wo3 tsPacketBuffer = (wo3) secondary;
        tsPacketBuffer.y(bytesToSearch);
        input.y(tsPacketBuffer.a, 0, bytesToSearch, false);
        int searchEndIndex = tsPacketBuffer.c;
        long endOfLastPacket = -1L;
        long foundIndex = -1L;
        long foundPcrValue = TIME_UNSET;
        while (tsPacketBuffer.B() >= TS_PACKET_SIZE) {
            byte[] data = tsPacketBuffer.a;
            int startOfPacket = tsPacketBuffer.b;
            // Skip to the next sync byte
            while (startOfPacket < searchEndIndex && data[startOfPacket] != TS_SYNC_BYTE) {
                startOfPacket++;
            }
            // Example: a sync byte at index 10 gives a packet ending at 198. A packet that would
            // run past searchEndIndex ends the scan.
            int endOfPacket = startOfPacket + TS_PACKET_SIZE;
            if (endOfPacket > searchEndIndex) {
                break;
            }
            long pcrValue = re.x(tsPacketBuffer, startOfPacket, count);
            if (pcrValue != TIME_UNSET) {
                long pcrTimeUs = ((tt3) primary).c(pcrValue);
                // Once a timestamp passes the target, the previous match is the answer, since
                // every match so far was at or below timeUs.
                if (pcrTimeUs > timeUs) {
                    if (foundPcrValue == TIME_UNSET) {
                        return new iv1(-1, pcrTimeUs, startPosition);
                    }
                    return new iv1(0, TIME_UNSET, startPosition + foundIndex);
                }
                foundPcrValue = pcrTimeUs;
                foundIndex = startOfPacket;
                // A match within 100000 of the target, in timeUs units, is close enough to stop
                // without scanning further.
                if (100000L + foundPcrValue > timeUs) {
                    return new iv1(0, TIME_UNSET, startPosition + foundIndex);
                }
            }
            tsPacketBuffer.D(endOfPacket);
            endOfLastPacket = endOfPacket;
        }
        // Reaching the window end with matches means the target lies after this window; the result
        // points just past the last complete packet read.
        if (foundPcrValue != TIME_UNSET) {
            return new iv1(-2, foundPcrValue, startPosition + endOfLastPacket);
        }
        return iv1.d;
    }

    /**
     * Decodes the bytes from start (inclusive) to end (exclusive) one at a time through c and
     * wraps them with a82.e; start == end gives an empty result.
     */
    @Override
    public final a82 b(a82 data, int start, int end) {
        if (start < 0 || start > end || end > data.a.length) {
            throw new IndexOutOfBoundsException();
        }
        byte[] bytes = new byte[end - start];
        int position = 0;
        while (start < end) {
            bytes[position] = c(data, start);
            start++;
            position++;
        }
        return a82.e(bytes);
    }

    /**
     * XORs the byte at index with its key byte. The index's 8-byte block (index >>> 3) is fetched
     * through the key stream into keyBlock only when it differs from the block number cached in
     * count. Example: index 19 uses block 2 and key byte 19 % 8 = 3, and indices 16 to 23 reuse
     * that block without a refill.
     */
    @Override
    public final byte c(a82 data, int index) {
        byte[] keyBlock = (byte[]) primary;
        int blockIndex = index >>> 3;
        // Refill the 8-byte key block when the index moves to another block
        if (blockIndex != count) {
            ((f4) secondary).h(blockIndex, keyBlock);
            count = blockIndex;
        }
        // The shift pair keeps only the low 8 bits as a signed value, the same result as a byte
        // cast.
        return (byte) ((data.b(index) ^ keyBlock[index % 8]) << 24 >> 24);
    }

    @Override
    public final void d() {
        ((wo3) secondary).z(0, wu3.b);
    }

    /**
     * The copy shares the key stream but gets its own key block with no block cached, so two
     * decoders do not overwrite each other's block.
     */
    @Override
    public final u72 f() {
        return new ElevationCalculator((f4) secondary);
    }

    /**
     * Makes sure primary caches elevation samples for the whole range, extending what is there
     * instead of refetching when it can. count adds up the slot totals that fillElevations
     * returns. A reversed range does nothing. After a cancelled fill, primary, secondary and count
     * are all cleared, so the next call rebuilds instead of using a half-filled cache.
     */
    public void extendCache(ArrayList pathSegments, int segmentIndex1, int pointOffset1, int segmentIndex2, int pointOffset2, ElevationReader downloader, MultiTypeHolder accumulatedDistances, CancelToken cancellationTokenSource) throws IOException {
        if (Bounds.compare(segmentIndex1, pointOffset1, segmentIndex2, pointOffset2) <= 0) {
            // Rebuilds from scratch when there is no cache, or when the request lies wholly before
            // or wholly after the filled range, since extending would leave unfilled points in
            // between.
            if ((Double[][][]) primary == null || ((Bounds) secondary) == null ||
                    Bounds.compare(segmentIndex2, pointOffset2, ((Bounds) secondary).startSection, ((Bounds) secondary).startIndex) < 0 ||
                    Bounds.compare(segmentIndex1, pointOffset1, ((Bounds) secondary).endSection, ((Bounds) secondary).endIndex) > 0) {
                primary = new Double[pathSegments.size()][][];
                this.count += fillElevations(pathSegments, (Double[][][]) primary, segmentIndex1, pointOffset1, segmentIndex2, pointOffset2, downloader, accumulatedDistances, true, cancellationTokenSource);
                if (cancellationTokenSource != null && cancellationTokenSource.isCancelled()) {
                    primary = null;
                    secondary = null;
                    count = 0;
                    return;
                }
                secondary = new Bounds(segmentIndex1, pointOffset1, segmentIndex2, pointOffset2);
            } else if (!((Bounds) secondary).contains(segmentIndex1, pointOffset1, segmentIndex2, pointOffset2)) {
                // The route may have gained segments since the cache was built, so the outer array
                // is resized to match, keeping existing rows.
                if (((Double[][][]) primary).length != pathSegments.size()) {
                    primary = (Double[][][]) Arrays.copyOf(((Double[][][]) primary), pathSegments.size());
                }
                final Bounds overlapBound = (Bounds) secondary;
                int filledStartIndex = overlapBound.startSection;
                int filledStartOffset = overlapBound.startIndex;
                int filledEndIndex = overlapBound.endSection;
                int filledEndOffset = overlapBound.endIndex;
                // Filled backward, so the fill starts next to the filled range and moves outward.
                if (Bounds.compare(segmentIndex1, pointOffset1, filledStartIndex, filledStartOffset) < 0) {
                    this.count += fillElevations(pathSegments, (Double[][][]) primary, segmentIndex1, pointOffset1, filledStartIndex, filledStartOffset, downloader, accumulatedDistances, false, cancellationTokenSource);
                    if (cancellationTokenSource != null && cancellationTokenSource.isCancelled()) {
                        primary = null;
                        secondary = null;
                        count = 0;
                        return;
                    }
                    filledStartIndex = segmentIndex1;
                    filledStartOffset = pointOffset1;
                }
                // Filled forward from the old end, for the same reason.
                if (Bounds.compare(filledEndIndex, filledEndOffset, segmentIndex2, pointOffset2) < 0) {
                    this.count += fillElevations(pathSegments, (Double[][][]) primary, filledEndIndex, filledEndOffset, segmentIndex2, pointOffset2, downloader, accumulatedDistances, true, cancellationTokenSource);
                    if (cancellationTokenSource != null && cancellationTokenSource.isCancelled()) {
                        primary = null;
                        secondary = null;
                        count = 0;
                        return;
                    }
                    filledEndIndex = segmentIndex2;
                    filledEndOffset = pointOffset2;
                }
                // The stored Bounds is changed in place; the locals hold the new limits only until
                // both fills have finished without cancellation.
                final Bounds updatedBound = (Bounds) secondary;
                updatedBound.startSection = filledStartIndex;
                updatedBound.startIndex = filledStartOffset;
                updatedBound.endSection = filledEndIndex;
                updatedBound.endIndex = filledEndOffset;
            }
        }
    }

    /**
     * True only when no shader is set and the stored state list reports itself stateful; a
     * gradient-backed instance never changes with view state.
     */
    public boolean isStateful() {
        if (((Shader) primary) == null) {
            final ColorStateList sl = (ColorStateList) secondary;
            if (sl != null && sl.isStateful()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies AppCompatImageView attributes to the wrapped ImageView. When the view has no
     * drawable yet, the resource at index 1 is loaded and set. A tint list at index 2 and a tint
     * mode at index 3 are applied only when present. The typed array is recycled in finally even
     * if loading throws.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        final ImageView imageView = ((ImageView) primary);
        final Context context = imageView.getContext();
        final int[] attrIds = androidx.appcompat.R.styleable.AppCompatImageView;
        final TintTypedArray tintArray = TintTypedArray.obtainStyledAttributes(context, attrs, attrIds, defStyleAttr, 0);
        final TypedArray a = tintArray.getWrappedTypeArray();
        ViewCompat.saveAttributeDataForStyleable(imageView, imageView.getContext(),
                attrIds, attrs, tintArray.getWrappedTypeArray(), defStyleAttr, 0);

        try {
            Drawable drawable = imageView.getDrawable();
            if (drawable == null) {
                int srcId = a.getResourceId(1, -1);
                if (srcId != -1) {
                    drawable = AppCompatResources.getDrawable(imageView.getContext(), srcId);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                ur.a(drawable);
            }
            if (a.hasValue(2)) {
                imageView.setImageTintList(
                        tintArray.getColorStateList(2));
            }
            if (a.hasValue(3)) {
                imageView.setImageTintMode(ur.c(
                        a.getInt(3, -1), null));
            }
        } finally {
            tintArray.recycle();
        }
    }

    /**
     * Builds a gradient Shader from a parsed gradient tag and wraps it with no state list and
     * default color 0. Each attribute is read only when the tag sets it in the android namespace;
     * otherwise the defaults below stand. Color stops come from child item tags when any exist,
     * otherwise from the start, optional center and end colors.
     */
    private static ElevationCalculator createFromXmlInner(
            Resources r, Resources.Theme theme, XmlPullParser parser)
            throws XmlPullParserException, IOException {
        final String rootName = parser.getName();
        if (!rootName.equals("gradient")) {
            throw new XmlPullParserException(parser.getPositionDescription()
                    + ": invalid gradient color tag " + rootName);
        }
        Shader shader = null;
        final AttributeSet attrs = Xml.asAttributeSet(parser);
        final TypedArray st = TypedArrayUtils.obtainAttributes(r, theme, attrs, androidx.core.R.styleable.GradientColor);

        float centerX = 0, centerY = 0;
        float startX = 0, startY = 0, endX = 0, endY = 0;
        float radius = 0;
        int tileMode = Shader.TileMode.CLAMP.ordinal();
        int startColor = Color.TRANSPARENT;
        int centerColor = Color.TRANSPARENT;
        int endColor = Color.TRANSPARENT;
        int gradientType = GradientDrawable.LINEAR_GRADIENT;
        boolean centerColorDefined = false;
        if (parser.getAttributeValue(NAMESPACE, "startX") != null) {
            startX = st.getFloat(8, 0);
        }
        if (parser.getAttributeValue(NAMESPACE, "startY") != null) {
            startY = st.getFloat(9, 0);
        }
        if (parser.getAttributeValue(NAMESPACE, "endX") != null) {
            endX = st.getFloat(10, 0);
        }
        if (parser.getAttributeValue(NAMESPACE, "endY") != null) {
            endY = st.getFloat(11, 0);
        }

        if (parser.getAttributeValue(NAMESPACE, "centerX") != null) {
            centerX = st.getFloat(3, 0);
        }
        if (parser.getAttributeValue(NAMESPACE, "centerY") != null) {
            centerY = st.getFloat(4, 0);
        }

        if (parser.getAttributeValue(NAMESPACE, "type") != null) {
            gradientType = st.getInt(2, GradientDrawable.LINEAR_GRADIENT);
        }
        if (parser.getAttributeValue(NAMESPACE, "startColor") != null) {
            startColor = st.getColor(0, Color.TRANSPARENT);
        }
        centerColorDefined = parser.getAttributeValue(NAMESPACE, "centerColor") != null;
        if (parser.getAttributeValue(NAMESPACE, "centerColor") != null) {
            centerColor = st.getColor(7, Color.TRANSPARENT);
        }
        if (parser.getAttributeValue(NAMESPACE, "endColor") != null) {
            endColor = st.getColor(1, Color.TRANSPARENT);
        }

        if (parser.getAttributeValue(NAMESPACE, "tileMode") != null) {
            tileMode = st.getInt(6, Shader.TileMode.CLAMP.ordinal());
        }
        if (parser.getAttributeValue(NAMESPACE, "gradientRadius") != null) {
            radius = st.getFloat(5, 0);
        }
        st.recycle();

        // Items are read only as direct children, one level below the gradient tag.
        final int innerDepth = parser.getDepth() + 1;
        ColorStops gradientState = null;

        int type;
        int depth;
        ArrayList<Integer> colorList = new ArrayList<>(20);
        ArrayList<Float> offsetList = new ArrayList<>(20);
        // Reads until the gradient's own end tag: an end tag shallower than innerDepth ends the
        // loop, and so does the end of the document.
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && ((depth = parser.getDepth()) >= innerDepth
                || type != XmlPullParser.END_TAG)) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            // Deeper tags and children with other names are skipped. Every item must carry both
            // color and offset, or parsing fails.
            if (depth > innerDepth || !parser.getName().equals("item")) {
                continue;
            }
            final TypedArray a = TypedArrayUtils.obtainAttributes(r, theme, attrs, androidx.core.R.styleable.GradientColorItem);

            final boolean hasColor = a.hasValue(0);
            final boolean hasOffset = a.hasValue(1);
            if (hasColor && hasOffset) {
                final int color = a.getColor(0, Color.TRANSPARENT);
                final float offset = a.getFloat(1, 0);
                a.recycle();
                colorList.add(color);
                offsetList.add(offset);
            } else {
                throw new XmlPullParserException(parser.getPositionDescription()
                        + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
            }
        }
        if (colorList.size() > 0) {
            gradientState = new ColorStops(colorList, offsetList);
        }

        if (gradientState == null) {
            if (centerColorDefined) {
                gradientState = new ColorStops(startColor, centerColor, endColor);
            } else {
                gradientState = new ColorStops(startColor, endColor);
            }
        }

        // The linear type, and any type not listed, gives a LinearGradient between the start and
        // end points. Radial needs a positive gradientRadius, and sweep uses only the center.
        switch (gradientType) {
            default -> {
                shader = new LinearGradient(
                        startX, startY, endX, endY,
                        (int[]) gradientState.i, (float[]) gradientState.j, parseTileMode(tileMode));
            }
            case GradientDrawable.RADIAL_GRADIENT -> {
                if (radius <= 0) {
                    throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
                }
                shader = new RadialGradient(
                        centerX, centerY,
                        radius,
                        (int[]) gradientState.i, (float[]) gradientState.j, parseTileMode(tileMode));
            }
            case GradientDrawable.SWEEP_GRADIENT -> {
                shader = new SweepGradient(
                        centerX, centerY,
                        (int[]) gradientState.i, (float[]) gradientState.j);
            }
        }
        return new ElevationCalculator(shader, null, /*defaultColor= */0);
    }

    /**
     * Maps the stored tile mode number: 1 is REPEAT, 2 is MIRROR, and anything else, including 0,
     * is CLAMP.
     */
    private static Shader.TileMode parseTileMode(int tileMode) {
        return switch (tileMode) {
            case 1 -> Shader.TileMode.REPEAT;
            case 2 -> Shader.TileMode.MIRROR;
            default -> Shader.TileMode.CLAMP;
        };
    }

    /**
     * Builds the elevation profile between two route positions from the cache filled by
     * extendCache. Positions that compare equal are sampled directly; otherwise nothing is added
     * unless the stored Bounds contains the whole range. Full edges use their cached sample
     * arrays. The partial edges at each end, from an intersection to its nearest vertex, are
     * sampled on the spot through downloader. Distances in metres count up from intersection1 in
     * walk order, and a null/null pair separates segments.
     */
    public void collectElevations(PathSegment intersection1, PathSegment intersection2, ArrayList distances, ArrayList elevations, ElevationReader downloader, MultiTypeHolder accumulatedDistances, CancelToken cancellationToken) throws IOException {
        int segmentIndexFirst_m = intersection1.startIndex;
        int offsetFirst_m = intersection1.endIndex;
        GeodesicLatLng firstLocation_m = intersection1.interpolate();
        int segmentIndexSecond_m = intersection2.startIndex;
        int offsetSecond_m = intersection2.endIndex;
        GeodesicLatLng secondLocation_m = intersection2.interpolate();
        int index = Bounds.compare(segmentIndexFirst_m, offsetFirst_m, segmentIndexSecond_m, offsetSecond_m);
        boolean forward;
        int step;
        // Both points share one edge here, so the arc between them is sampled directly, and the
        // second point is appended unless it equals the first.
        if (index == 0) { // At same segment
            double distance_m = firstLocation_m.distanceTo(secondLocation_m);
            Double[] gEle = sampleSegment(downloader, firstLocation_m, secondLocation_m,
                    downloader.interpolate(firstLocation_m), distance_m);
            distance_m *= EARTH_RADIUS_m;
            appendSamples(distances, elevations, gEle, 0, distance_m, true, true);
            if (!secondLocation_m.equals(firstLocation_m)) {
                distances.add(distance_m); // m
                elevations.add(downloader.interpolate(secondLocation_m));
            }
            return;
        } else if (index > 0) {
            if (!intersection2.startPoint.equals(intersection2.endPoint)) {
                offsetSecond_m++;
            }
            forward = false;
            step = -1;
            final Bounds bounds = (Bounds) secondary;
            if (bounds == null || !bounds.contains(segmentIndexSecond_m, offsetSecond_m, segmentIndexFirst_m, offsetFirst_m)) {
                return;
            }
        } else /* index < 0 */ {
            if (!intersection1.startPoint.equals(intersection1.endPoint)) {
                offsetFirst_m++;
            }
            forward = true;
            step = +1;
            final Bounds bounds = (Bounds) secondary;
            if (bounds == null || !bounds.contains(segmentIndexFirst_m, offsetFirst_m, segmentIndexSecond_m, offsetSecond_m)) {
                return;
            }
        }
        int index_m = this.count;
        int step_m = step;
        // Reserves room for the cache's total slot count plus one per segment crossed, an estimate
        // rather than an exact size.
        distances.ensureCapacity(index_m + Math.abs(segmentIndexSecond_m - segmentIndexFirst_m));
        elevations.ensureCapacity(index_m + Math.abs(segmentIndexSecond_m - segmentIndexFirst_m));
        double accumulatedDistance_m = 0;
        int i = 0;
        // Tracks whether the last pair carried an elevation, so appendSamples adds only one null
        // between valued pairs.
        boolean hasLastPoint = true;
        for (int segmentIndex_m = segmentIndexFirst_m;
             forward ? segmentIndex_m <= segmentIndexSecond_m : segmentIndex_m >= segmentIndexSecond_m; segmentIndex_m += step_m) {
            if (segmentIndex_m < 0) {
                continue;
            }
            final Double[][][] elevationCache = (Double[][][]) primary;
            if (segmentIndex_m >= elevationCache.length) {
                continue;
            }
            Double[][] segmentElevationSamples = elevationCache[segmentIndex_m];
            if (segmentElevationSamples == null || segmentElevationSamples.length == 0) {
                continue;
            }
            if (segmentIndex_m == segmentIndexFirst_m) {
                // A backward walk starts with intersection1's own elevation at 0 m; a forward walk
                // gets it as sample 0 of the partial edge below.
                if (!forward) {
                    Double ele = downloader.interpolate(firstLocation_m);
                    distances.add(accumulatedDistance_m);
                    elevations.add(ele);
                    hasLastPoint = ele != null;
                }

                final GeodesicLatLng fromLocation, toLocation;
                if (forward) {
                    fromLocation = firstLocation_m;
                    toLocation = intersection1.endPoint;
                } else {
                    toLocation = firstLocation_m;
                    fromLocation = intersection1.startPoint;
                }
                // This is the partial edge between intersection1 and its neighbouring vertex; it
                // is skipped when the intersection sits on the vertex.
                if (!fromLocation.equals(toLocation)) {
                    double edgeLength_m = fromLocation.distanceTo(toLocation);
                    Double[] gEle = sampleSegment(downloader, fromLocation, toLocation,
                            downloader.interpolate(fromLocation), edgeLength_m);
                    edgeLength_m *= EARTH_RADIUS_m;
                    hasLastPoint = appendSamples(distances, elevations, gEle, accumulatedDistance_m, edgeLength_m, forward, hasLastPoint);
                    accumulatedDistance_m += edgeLength_m;
                }
            }

            int firstOffset_m;
            int lastOffset_m;
            if (forward) {
                firstOffset_m = segmentIndex_m == segmentIndexFirst_m && offsetFirst_m >= 0 ? offsetFirst_m : 0;
                lastOffset_m = segmentIndex_m != segmentIndexSecond_m || offsetSecond_m >= segmentElevationSamples.length
                        ? segmentElevationSamples.length - 1 : offsetSecond_m;
            } else {
                firstOffset_m = segmentIndex_m == segmentIndexFirst_m && offsetFirst_m < segmentElevationSamples.length
                        ? offsetFirst_m : segmentElevationSamples.length - 1;
                lastOffset_m = segmentIndex_m != segmentIndexSecond_m || offsetSecond_m < 0 ? 0 : offsetSecond_m;
            }
            // A backward walk entering a later segment starts at its last point, whose one-element
            // slot from fillElevations holds that point's elevation.
            if (segmentIndex_m != segmentIndexFirst_m && !forward && firstOffset_m >= 0) {
                Double[] segmentStartElevation_m = segmentElevationSamples[firstOffset_m];
                Double gEle = segmentStartElevation_m != null && segmentStartElevation_m.length != 0 ? segmentStartElevation_m[0] : null;
                if (gEle != null || hasLastPoint) {
                    distances.add(accumulatedDistance_m); // m
                    elevations.add(gEle);
                    hasLastPoint = gEle != null;
                }
            }

            // Segments whose clipped range runs the wrong way are skipped. Otherwise each edge
            // adds its cached samples over its own arc length.
            if ((lastOffset_m - firstOffset_m) * step_m >= 0) {
                double locationOffset_m = accumulatedDistances.getValue(segmentIndex_m, firstOffset_m);
                int point_i = firstOffset_m + step_m;
                while (forward ? point_i <= lastOffset_m : point_i >= lastOffset_m) {
                    double nextLocationOffset_m = accumulatedDistances.getValue(segmentIndex_m, point_i);
                    double edgeLength_m = Math.abs(nextLocationOffset_m - locationOffset_m) * EARTH_RADIUS_m;
                    // A forward edge from point_i - 1 to point_i uses slot point_i - 1. A backward
                    // edge uses slot point_i, whose sample 0 belongs to point_i and so is placed
                    // last by appendSamples' backward spacing.
                    hasLastPoint = appendSamples(distances, elevations,
                            segmentElevationSamples[forward ? point_i - 1 : point_i],
                            accumulatedDistance_m, edgeLength_m, forward, hasLastPoint);
                    accumulatedDistance_m = edgeLength_m + accumulatedDistance_m;

                    i++;
                    if (i % 100 == 0 && cancellationToken != null && cancellationToken.isCancelled()) {
                        return;
                    }

                    point_i += step_m;
                    locationOffset_m = nextLocationOffset_m;
                }
            }
            // Leaving a segment forward adds the last point's elevation from its one-element slot.
            // A null/null separator follows unless the last distance is already null.
            if (segmentIndex_m != segmentIndexSecond_m) {
                if (forward && lastOffset_m >= 0) {
                    Double[] segmentEndElevation_m = segmentElevationSamples[lastOffset_m];
                    Double gEle = segmentEndElevation_m != null && segmentEndElevation_m.length != 0 ? segmentEndElevation_m[0] : null;
                    if (gEle != null || hasLastPoint) {
                        distances.add(accumulatedDistance_m); // m
                        elevations.add(gEle);
                    }
                }
                if (!distances.isEmpty() && StringUtils2.elementFromEnd(distances, 1) != null) {
                    distances.add(null);
                    elevations.add(null);
                    hasLastPoint = false;
                }
            } else {
                // In the final segment, the partial edge up to intersection2 is sampled, then
                // intersection2's own elevation is appended.
                final GeodesicLatLng fromLocation, toLocation;
                if (forward) {
                    fromLocation = intersection2.startPoint;
                    toLocation = secondLocation_m;
                } else {
                    toLocation = intersection2.endPoint;
                    fromLocation = secondLocation_m;
                }
                if (!fromLocation.equals(toLocation)) {
                    double edgeLength_m = fromLocation.distanceTo(toLocation);
                    Double[] gEle = sampleSegment(downloader, fromLocation, toLocation,
                            downloader.interpolate(fromLocation), edgeLength_m);
                    edgeLength_m *= EARTH_RADIUS_m;
                    hasLastPoint = appendSamples(distances, elevations, gEle, accumulatedDistance_m, edgeLength_m, forward, hasLastPoint);
                    accumulatedDistance_m += edgeLength_m;
                }
                Double ele = downloader.interpolate(secondLocation_m);
                // Skip the end point when it repeats the last added sample
                if (!forward && !distances.isEmpty() && StringUtils2.elementFromEnd(distances, 1) != null && ((Double) StringUtils2.elementFromEnd(distances, 1)).doubleValue() == accumulatedDistance_m
                        && (StringUtils2.elementFromEnd(elevations, 1) == null ? ele == null : StringUtils2.elementFromEnd(elevations, 1).equals(ele))) {
                } else {
                    distances.add(accumulatedDistance_m); // m
                    elevations.add(ele);
                }
            }
        }
    }

    /**
     * Reapplies the stored tint to the ImageView's current drawable, using its current drawable
     * state. Nothing happens without a drawable or without a TintInfo in secondary.
     */
    public void applyImageTint() {
        final ImageView imageView = ((ImageView) primary);
        final Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            ur.a(drawable);
            final TintInfo tintInfo = (TintInfo) secondary;
            if (tintInfo != null) {
                xz0.i(drawable, tintInfo,
                        imageView.getDrawableState());
            }
        }
    }

    /**
     * createFromXmlInner checks for each attribute in this namespace.
     */
    private static final String NAMESPACE = "http://schemas.android.com/apk/res/android";

    // Mean earth radius in metres
    private static final double EARTH_RADIUS_m = 6.371009E06;

    // Angular length of one elevation sample step (20 m on the earth's surface)
    private static final double SEGMENT_ANGLE = 3.139220176898196e-06;

    /**
     * Fixed length of an MPEG transport stream packet; a() steps through its window in units of
     * this size.
     */
    private static final int TS_PACKET_SIZE = 188;

    /**
     * Byte that begins every transport stream packet; a() skips forward to it before taking a
     * packet.
     */
    private static final int TS_SYNC_BYTE = 0x47;

    /**
     * 112800 = 600 * 188, so each search window holds exactly 600 packets.
     */
    private static final long BYTES_PER_SEARCH = 112800L;

    /**
     * Equals Long.MIN_VALUE + 1; a() uses it to mark that no timestamp was found.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    /**
     * Counts one more holder of the keep-alive alarm. Below Android S, it first looks up the
     * existing broadcast PendingIntent with FLAG_NO_CREATE. Only when none exists does it create
     * one and schedule a repeating RTC_WAKEUP alarm starting 15 s from now. On S and later only
     * the counter changes. The Intent is built once and kept in secondary, so every lookup uses
     * the same intent.
     */
    public void acquire() {
        final AppContext appContext = (AppContext) primary;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            final MyApplication app = appContext.application;
            Intent i = (Intent) secondary;
            if (null == i) {
                secondary = i = new Intent(appContext.application, KeepAliveReceiver.class);
            }
            PendingIntent pi =
                    PendingIntent.getBroadcast(app, 0, i,
                            PendingIntent.FLAG_NO_CREATE
                                    | PendingIntent.FLAG_IMMUTABLE);
            if (null == pi) {
                final MyApplication app1 = appContext.application;
                i = (Intent) secondary;
                if (null == i) {
                    secondary = i = new Intent(appContext.application, KeepAliveReceiver.class);
                }
                pi = PendingIntent.getBroadcast(app1, 0, i,
                        PendingIntent.FLAG_CANCEL_CURRENT
                                | PendingIntent.FLAG_IMMUTABLE);
                // Every 15 seconds
                appContext.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 15_000, 15_000,
                        pi);
            }
        }
        // Incremented on every call, so each acquire needs a matching release.
        count++;
    }

    /**
     * Drops one holder; when the count reaches zero, the alarm and its PendingIntent are cancelled
     * on every API level. A release with the count already at zero only logs a warning.
     */
    public void release() {
        if (count > 0) {
            if (--count <= 0) {
                final AppContext appContext = (AppContext) primary;
                final MyApplication app = appContext.application;
                Intent i = (Intent) secondary;
                if (null == i) {
                    secondary = i = new Intent(appContext.application, KeepAliveReceiver.class);
                }
                PendingIntent pi =
                        PendingIntent.getBroadcast(app, 0, i,
                                PendingIntent.FLAG_NO_CREATE
                                        | PendingIntent.FLAG_IMMUTABLE);
                if (pi != null) {
                    appContext.alarmManager.cancel(pi);
                    pi.cancel();
                }
            }
            return;
        }
        Log2.warn("The manager is not started yet.");
    }

    /**
     * Appends a key and a value as two adjacent slots of the entry array, growing it first when
     * the pair would not fit; gp1.n receives the pair before it is stored. Example: with count 4
     * and 8 slots, newCount 5 needs 10 slots, so the array grows before the pair goes into slots 8
     * and 9.
     */
    public void put(Object key, Object value) {
        int newCount = count + 1;
        final Object[] entries = (Object[]) primary;
        int length = entries.length;
        int minCapacity = newCount << 1;
        if (minCapacity > length) {
            primary = Arrays.copyOf(entries, ea4.d(length, minCapacity));
        }
        gp1.n(key, value);
        final Object[] b = ((Object[]) primary);
        int index = count << 1;
        b[index] = key;
        b[index + 1] = value;
        count++;
    }

    /**
     * Hands out the first pooled buffer, in secondary's order, whose length is at least
     * desiredSize, removing it from both lists and from the byte total. With no such buffer, a new
     * array of exactly desiredSize is returned. A pooled buffer can be longer than requested.
     */
    public synchronized byte[] take(int desiredSize) {
        for (int i = 0; i < ((ArrayList) secondary).size(); i++) {
            byte[] buffer = (byte[]) ((ArrayList) secondary).get(i);
            if (buffer.length >= desiredSize) {
                count -= buffer.length;
                ((ArrayList) secondary).remove(i);
                ((ArrayList) primary).remove(buffer);
                return buffer;
            }
        }
        return new byte[desiredSize];
    }

    /**
     * Grows the entry array once for all the new pairs before adding them one by one through put.
     */
    public void putAll(Set entries) {
        if (entries != null) {
            int newCount = entries.size() + count;
            final Object[] b = (Object[]) primary;
            int length = b.length;
            int minCapacity = newCount << 1;
            if (minCapacity > length) {
                primary = Arrays.copyOf(b, ea4.d(length, minCapacity));
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) entries) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public vb4 build() {
        return buildMap(true);
    }

    /**
     * Passes count and the entry array to vb4.c. When throwIfDuplicateKeys is set, a non-null
     * value in secondary is turned into an exception through la4.a. That check runs both before
     * and after vb4.c, which receives this builder.
     */
    public vb4 buildMap(boolean throwIfDuplicateKeys) {
        if (throwIfDuplicateKeys) {
            if (((la4) secondary) != null) {
                throw ((la4) secondary).a();
            }
        }
        vb4 map = vb4.c(count, ((Object[]) primary), this);
        if (throwIfDuplicateKeys) {
            if (((la4) secondary) != null) {
                throw ((la4) secondary).a();
            }
        }
        return map;
    }

    /**
     * kind 12 keeps count, text and values; the fourth argument is not stored.
     */
    public ElevationCalculator(int count, String text, ArrayList values, ArrayList list) {
        this.kind = 12;
        this.count = count;
        this.secondary = text;
        this.primary = values;
    }

    /**
     * kind 8 starts with an empty 8-byte key block and block index -1, so the first call to c
     * always fetches a block.
     */
    public ElevationCalculator(f4 keyStream) {
        this.kind = 8;
        this.count = -1;
        this.primary = new byte[8];
        this.secondary = keyStream;
    }

    /**
     * Stores a protocol, a status code and a message; with kind 6, toString prints them as a
     * status line.
     */
    public ElevationCalculator(Object protocol, int code, String message, byte kind) {
        this.kind = kind;
        this.primary = protocol;
        this.count = code;
        this.secondary = message;
    }

    /**
     * Sets only kind. primary and secondary stay null and count stays 0, which extendCache treats
     * as an empty cache.
     */
    public ElevationCalculator(byte kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * kind 7: count keeps pcrPid for a(), and secondary gets a new buffer that a() reuses for each
     * window.
     */
    public ElevationCalculator(int pcrPid, tt3 timestampAdjuster) {
        this.kind = 7;
        this.count = pcrPid;
        this.primary = timestampAdjuster;
        this.secondary = new wo3();
    }

    /**
     * kind 10 keeps a source object in secondary and a byte array in primary.
     */
    public ElevationCalculator(g21 source, byte[] data) {
        this.kind = 10;
        this.secondary = source;
        this.primary = data;
    }

    /**
     * kind 13 with room for initialCapacity key-value pairs; 3 gives 6 slots.
     */
    public ElevationCalculator(int initialCapacity) {
        this.kind = 13;
        this.primary = new Object[initialCapacity << 1];
        this.count = 0;
    }

    /**
     * Only kind 6 is formatted here; every other kind uses Object's default. Example: HTTP_1_0,
     * 404 and "Not Found" give "HTTP/1.0 404 Not Found", and any protocol other than HTTP_1_0
     * prints as HTTP/1.1.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 6: {
                final StringBuilder buffer = new StringBuilder();
                if ((Protocol) this.primary == Protocol.HTTP_1_0) {
                    buffer.append("HTTP/1.0");
                } else {
                    buffer.append("HTTP/1.1");
                }
                return buffer.append(' ').append(this.count)
                        .append(' ').append((String) this.secondary).toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Pools a buffer of at most 4096 bytes. primary keeps arrival order, secondary keeps
     * COMPARATOR order for take, and count totals their bytes. Null or larger buffers are ignored.
     */
    public synchronized void addBuffer(byte[] buffer) {
        if (null != buffer && buffer.length <= 4096) {
            ((ArrayList) primary).add(buffer);
            ArrayList tempValues = (ArrayList) secondary;
            // A negative result encodes the insertion point as -(point) - 1. When an equal element
            // is found, its position is used, so the new buffer goes in front of it.
            int pos = Collections.binarySearch(tempValues, buffer, COMPARATOR);
            if (pos < 0) {
                pos = -pos - 1;
            }
            tempValues.add(pos, buffer);
            count += buffer.length;
            synchronized (this) {
                // Evicts in arrival order until the pool holds at most 4096 bytes. Example: 3000
                // bytes pooled plus a 2000-byte buffer makes 5000, so older buffers go until the
                // total is 4096 or less. The new buffer is last in arrival order and at most 4096
                // bytes, so the loop stops before reaching it.
                while (count > 4096) {
                    byte[] buffer1 = (byte[]) ((ArrayList) primary).remove(0);
                    ((ArrayList) secondary).remove(buffer1);
                    count -= buffer1.length;
                }
            }
        }
    }

    /**
     * Removes the first queued request, other than request itself, that matches it on the field
     * chosen by flags from e65.B. At most one entry is removed, and when both flags are set
     * nothing is removed. The scan holds the lock in primary, as enqueue does.
     */
    public void removeDuplicate(if2 request) {
        synchronized (primary) {
            Iterator iterator = ((LinkedList) secondary).iterator();
            while (iterator.hasNext()) {
                if2 queued = (if2) iterator.next();
                e65 instance = e65.B;
                if (!instance.h.g().l()) {
                    if (!request.equals(queued) && queued.o.equals(request.o)) {
                        iterator.remove();
                        return;
                    }
                } else if (!instance.h.g().m() && !request.equals(queued) && queued.q.equals(request.q)) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * Adds a request under the lock in primary, first dropping the oldest entry when 10 or more
     * are already queued.
     */
    public void enqueue(if2 request) {
        synchronized (primary) {
            LinkedList queue = (LinkedList) secondary;
            if (queue.size() >= 10) {
                int size = queue.size();
                kf3.d("Queue is full, current size = " + size);
                queue.remove(0);
            }
            // count is the running sequence number; each request gets the next one.
            request.l = count++;
            synchronized (request.g) {
                int priority = request.k;
                int sequence = request.l;
                int weightage = request.b;
                if (!request.d) {
                    // Example: sequence 3, field b of 2, priority 5 and field a of 4 give 3 * 2 +
                    // 5 * 4 = 26. The stored n is replaced only when the new weightage is larger.
                    weightage = sequence * weightage + priority * request.a;
                }
                if (weightage > request.n) {
                    request.n = weightage;
                }
            }
            queue.add(request);
        }
    }

}
