package unnamed;

import java.util.ArrayList;

/**
 * A batch of accepted points for the worker (kind 5): the segments, whether the first one goes on
 * from the last batch, and the waypoint that ended the batch, if any. Either part may be absent.
 */
public final class SegmentMessage extends RecorderMessage {
    public final ArrayList segments;
    public final boolean continued;
    public final IndexedPoint waypoint;

    public SegmentMessage(ArrayList segments, boolean continued, IndexedPoint waypoint) {
        super(5);
        this.segments = segments;
        this.continued = continued;
        this.waypoint = waypoint;
    }
}
