package unnamed;

/**
 * The header of the way graph file maps/hk.way, as MultiTypeHolder.readHeader reads it: the sizes
 * in bytes of each stored number, where the two tables start, and the bounds (X latitude, Y
 * longitude) that point coordinates are relative to.
 */
public final class HighwayHeader {
    public static final byte[] MAGIC = {'H', 'W', 'A', 'Y'};

    public byte offsetSize;
    public long tileTableOffset;
    public byte pointCountSize;
    public byte firstLinkCountSize;
    public byte secondLinkCountSize;
    public byte xSize;
    public byte ySize;
    public byte idSize;
    public long cellTableOffset;
    public double minX;
    public double minY;
    public double maxX;
    public double maxY;
    public byte cellCountSize;
}
