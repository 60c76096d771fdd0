package unnamed;

/**
 * A waypoint logged while recording (kind 11). Its flags say whether it is new, replaces or
 * deletes the recorded waypoint with the same time.
 */
public final class WaypointMessage extends RecorderMessage {
    public IndexedPoint waypoint;

    public WaypointMessage(int kind) {
        super(kind);
    }
}
