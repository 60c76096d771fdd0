package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * A grid mask as alternating run lengths: 2 bits mode 1, 1 bit the value of the first cell, 5 bits
 * bitsPerRun - 1, then each run in bitsPerRun bits, as GeoUtils.decodeGridMask reads it.
 */
public final class RunLengthData implements DataProvider {
    public Object runs;
    public boolean startsWithSet;
    public byte bitsPerRun;

    @Override
    public final byte[] getData() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        BitWriter writer = new BitWriter(stream);
        try {
            writer.writeBits(1L, (byte) 2);
            writer.writeBits(this.startsWithSet ? 1L : 0L, (byte) 1);
            writer.writeBits(this.bitsPerRun - 1, (byte) 5);
            for (Integer run : (List<Integer>) this.runs) {
                writer.writeBits(run, this.bitsPerRun);
            }
            writer.close();
        } catch (IOException e) {
            throw new IllegalStateException("Exception caught", e);
        }
        return stream.toByteArray();
    }
}
