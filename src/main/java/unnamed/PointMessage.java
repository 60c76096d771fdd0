package unnamed;

/**
 * A GPS fix for the recorder (kind 2).
 */
public final class PointMessage extends RecorderMessage {
    public GeodesicLatLng point;

    public PointMessage(int kind) {
        super(kind);
    }
}
