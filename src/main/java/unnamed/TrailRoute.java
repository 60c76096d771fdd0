/*
 * Converts a trail between the app's Model (IndexedPoint waypoints and PathSegment2 tracks) and a
 * protobuf message of repeated waypoints (field 1) and track segments (field 2). Both paths fill
 * the private read lists and then call onParsed, which turns those lists into the public arrays.
 * writeTo sends the arrays out under the same field numbers that readField accepts, and toModel
 * turns them back into a Model.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The waypoints and tracks of a shared trail.
 */
public final class TrailRoute extends ApiMessage {
    public PointData[] waypoints = new PointData[0];
    public RouteSegment[] segments = new RouteSegment[0];
    /**
     * Collect entries while reading; the public arrays are set from them only in onParsed.
     */
    private final ArrayList<PointData> readWaypoints = new ArrayList<>();
    private final ArrayList<RouteSegment> readSegments = new ArrayList<>();

    public TrailRoute() {
    }

    /** The waypoints (IndexedPoint) and tracks (PathSegment2) of a trail's content. */
    public TrailRoute(Model model) {
        List points = (List) model.waypoints;
        // A missing list leaves the matching array empty.
        if (points != null) {
            for (Object item : points) {
                IndexedPoint waypoint = (IndexedPoint) item;
                PointData data = new PointData(waypoint.point);
                data.name = waypoint.name;
                data.symbol = waypoint.symbol;
                readWaypoints.add(data);
            }
        }
        List tracks = (List) model.tracks;
        if (tracks != null) {
            for (Object item : tracks) {
                RouteSegment segment = new RouteSegment();
                ArrayList<PointData> segmentPoints = new ArrayList<>();
                for (Object point : ((PathSegment2) item).points) {
                    segmentPoints.add(new PointData((GeodesicLatLng) point));
                }
                segment.points = segmentPoints.toArray(new PointData[0]);
                readSegments.add(segment);
            }
        }
        // The same final step as after parsing, so the arrays hold what was just collected.
        onParsed();
    }

    public final Model toModel() {
        ArrayList points = new ArrayList(waypoints.length);
        for (PointData waypoint : waypoints) {
            points.add(new IndexedPoint(waypoint.toPoint(), waypoint.name, waypoint.symbol, (byte) 0));
        }
        ArrayList tracks = new ArrayList(segments.length);
        for (RouteSegment segment : segments) {
            tracks.add(segment.toSegment());
        }
        return new Model(null, points, tracks, (byte) 8);
    }

    @Override
    public final void readField(Reader in, int tag) throws ProtoParseException {
        // Field 1 with wire type 2 (length-delimited) is tag 10; field 2 is tag 18. Any other tag
        // is skipped.
        if (tag == (1 << 3 | 2)) {
            readWaypoints.add(in.readMessage(new PointData()));
        } else if (tag == (2 << 3 | 2)) {
            readSegments.add(in.readMessage(new RouteSegment()));
        } else {
            in.skipField(tag);
        }
    }

    @Override
    public final void onParsed() {
        waypoints = readWaypoints.toArray(new PointData[0]);
        segments = readSegments.toArray(new RouteSegment[0]);
    }

    @Override
    public final void writeTo(ByteArrayOutputStream out) {
        // Waypoints are written before segments; readField accepts the two in any order.
        for (PointData waypoint : waypoints) {
            writeMessage(out, 1, waypoint);
        }
        for (RouteSegment segment : segments) {
            writeMessage(out, 2, segment);
        }
    }
}
