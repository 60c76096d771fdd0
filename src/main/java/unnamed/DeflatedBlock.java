package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.channels.Channels;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * A zlib-compressed block (method 1). It inflates to the same layout as an HgtTile: the stored
 * width (two less than the byte count of each value), then the samples row by row from the
 * south-west corner. The samples are inflated once, when the block is read.
 */
public final class DeflatedBlock extends ElevationTile {
    public final short heightOffset;
    public final byte bytesPerValue;
    public final byte[] samples;

    public DeflatedBlock(ElevationReader reader, int lat, int lon, long offset, short heightOffset) throws IOException {
        super(reader, lat, lon);
        this.heightOffset = heightOffset;
        RandomAccessReader stream = reader.stream;
        stream.seek(offset);
        Inflater inflater = new Inflater();
        try {
            // The file stays open: the channel stream is not closed, only the inflater ended.
            DataInputStream input = new DataInputStream(new InflaterInputStream(Channels.newInputStream(stream.getChannel()), inflater));
            this.bytesPerValue = (byte) (2 + input.readInt());
            this.samples = new byte[this.cellCount * this.bytesPerValue];
            input.readFully(this.samples);
        } finally {
            inflater.end();
        }
    }

    @Override
    public final Short getElevation(int y, int x) {
        int i = x - this.minX + (y - this.minY) * (this.maxX - this.minX + 1);
        if (i < 0 || i >= this.cellCount) {
            throw new IllegalArgumentException(String.format("lat/lon out of bound: %d/%d/%d", y, x, i));
        }
        long value = 0;
        for (int k = i * this.bytesPerValue; k < (i + 1) * this.bytesPerValue; k++) {
            value = (value << 8) | (this.samples[k] & 0xFF);
        }
        short v = (short) (this.heightOffset + value);
        return v == ElevationHeader.noDataValue ? null : v;
    }
}
