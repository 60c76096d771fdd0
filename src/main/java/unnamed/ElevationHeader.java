package unnamed;

/**
 * The header of the elevation file, as ElevationReader.readHeader reads it.
 */
public final class ElevationHeader {
    public static final byte[] MAGIC = {'E', 'L'};
    /** A sample that holds this height has no data. */
    public static final short noDataValue = Short.MIN_VALUE;
    public byte offsetSize;
    public long dataStart;
    public int minLat;
    public int minLon;
    public int maxLat;
    public int maxLon;
    public byte unitSeconds;
    public byte compressionSize;
    public short blockBias;
    public byte blockSizeSize;
}
