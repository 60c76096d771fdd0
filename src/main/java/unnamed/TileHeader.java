package unnamed;

/**
 * One record of the way table of maps/hk.way: where the way's body starts and how many points
 * and links it holds.
 */
public final class TileHeader {
    public long offset;
    public int pointCount;
    public int firstLinkCount;
    public int secondLinkCount;
}
