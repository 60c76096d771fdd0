package unnamed;

import java.util.ArrayList;

/**
 * A trail of the bundled trail list in the app's language, as the trail list sync compares it with
 * the stored trail of the same uri.
 */
public final class RemoteTrail {
    public String uri;
    public String name;
    public String description;
    public ArrayList links;
    public String[] categoryIds;
    public double length;
    public Double elevationGain;
    public Double elevationLoss;
    public double minLatitude;
    public double minLongitude;
    public double maxLatitude;
    public double maxLongitude;
    public byte[] bitmapInHalfMin;
    public byte[] compressedBitmapInThreeSec;
    public Double listOrder;
    public String keywords;
    public String[] waypointNames;
    public String remoteUri;
    public long remoteTimestamp;
}
