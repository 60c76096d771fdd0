package unnamed;

/**
 * A region of region_list.pb: its default name and names per language, its indent level, its
 * bounds and its area masks on the half-minute and 3-second grids (empty when none).
 */
public final class RegionProto {
    public String defaultName = "";
    public LocalizedText[] names = new LocalizedText[0];
    public int level;
    public double south;
    public double west;
    public double north;
    public double east;
    public byte[] halfMinuteMask = new byte[0];
    public byte[] threeSecondMask = new byte[0];
}
