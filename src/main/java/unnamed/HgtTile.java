/*
 * Elevation tile that reads heights straight from a shared random-access stream. The constructor
 * reads the value width at dataOffset, and getElevation seeks to a cell and adds heightOffset.
 */
package unnamed;

import java.io.IOException;

public final class HgtTile extends ElevationTile {
    public final long dataOffset;
    public final ElevationReader source;
    public final short heightOffset;
    public final byte bytesPerValue;

    public HgtTile(ElevationReader reader, int lat, int lon, long dataOffset, short heightOffset) throws IOException {
        super(reader, lat, lon);
        this.source = reader;
        this.dataOffset = dataOffset;
        this.heightOffset = heightOffset;
        RandomAccessReader stream = reader.stream;
        stream.seek(dataOffset);
        // the stored width is two less than the byte count of each value
        this.bytesPerValue = (byte) (2L + stream.readNumber((byte) 4));
    }

    @Override
    public final Short getElevation(int y, int x) throws IOException {
        int n = this.maxX;
        int h = this.minX;
        // Rows run along y and columns along x; with minX 10, maxX 12 and minY 5, the point (6,
        // 11) is cell 1 + 1 * 3 = 4.
        int i = x - h + (y - this.minY) * (n - h + 1);
        int cellCount = this.cellCount;
        if (i < 0 || i >= cellCount) {
            throw new IllegalArgumentException(String.format("lat/lon out of bound: %d/%d/%d", y, x, i));
        }
        ElevationReader stream = this.source;
        RandomAccessReader rx = stream.stream;
        // The 4 steps over the width field read in the constructor; with 2-byte values, cell 4
        // starts at dataOffset + 12.
        rx.seek(this.dataOffset + 4L + ((long) (this.bytesPerValue * i)));
        short v = (short) (this.heightOffset + rx.readNumber(this.bytesPerValue));
        return v == stream.header.noDataValue ? null : v;
    }
}
