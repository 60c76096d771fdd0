package unnamed;

/**
 * One trail of the bundled trail list (trail_list.pb). A bit of flags is set when its optional
 * field was read: 1 elevationGain, 2 elevationLoss, 4 listOrder, 8 keywords, 0x10 remoteUri, 0x20
 * remoteTimestamp.
 */
public final class ProtoEntry {
    public int flags;
    public String uri = "";
    public TrailText text;
    public double length;
    public double elevationGain;
    public double elevationLoss;
    public double minLatitude;
    public double minLongitude;
    public double maxLatitude;
    public double maxLongitude;
    public byte[] bitmapInHalfMin = new byte[0];
    public byte[] compressedBitmapInThreeSec = new byte[0];
    public double listOrder;
    public String keywords = "";
    public String remoteUri = "";
    public long remoteTimestamp;
    public String[] waypointNames = new String[0];
}
