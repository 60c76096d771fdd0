/*
 * Holds the points of one track as a protobuf message, read and written as repeated field 1, and
 * turns them into a PathSegment2.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * One track of a shared trail: its points in order.
 */
public final class RouteSegment extends ApiMessage {
    public PointData[] points = new PointData[0];
    private final ArrayList<PointData> read = new ArrayList<>();

    @Override
    public final void readField(Reader in, int tag) throws ProtoParseException {
        // Tag 10 is field 1 with wire type 2, a length-delimited embedded PointData; other fields
        // are skipped.
        if (tag == (1 << 3 | 2)) {
            read.add(in.readMessage(new PointData()));
        } else {
            in.skipField(tag);
        }
    }

    @Override
    public final void onParsed() {
        // Parsed points collect in read and reach the array only when parsing ends.
        points = read.toArray(new PointData[0]);
    }

    @Override
    public final void writeTo(ByteArrayOutputStream out) {
        for (PointData point : points) {
            writeMessage(out, 1, point);
        }
    }

    public final PathSegment2 toSegment() {
        ArrayList list = new ArrayList(points.length);
        for (PointData point : points) {
            list.add(point.toPoint());
        }
        return new PathSegment2(list);
    }
}
