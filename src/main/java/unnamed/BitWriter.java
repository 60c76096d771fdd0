package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes values of up to 64 bits to a stream, least significant bit first, filling each byte from
 * its lowest bit, as BitBuffer.readBits reads them. close writes the last partial byte.
 */
public final class BitWriter {
    public final OutputStream stream;
    public int current;
    public int bitCount;

    public BitWriter(OutputStream stream) {
        this.stream = stream;
    }

    public final void writeBits(long value, byte count) throws IOException {
        for (int i = 0; i < count; i++) {
            if ((value >>> i & 1L) != 0) {
                this.current |= 1 << this.bitCount;
            }
            if (++this.bitCount == 8) {
                this.stream.write(this.current);
                this.current = 0;
                this.bitCount = 0;
            }
        }
    }

    public final void close() throws IOException {
        if (this.bitCount > 0) {
            this.stream.write(this.current);
            this.current = 0;
            this.bitCount = 0;
        }
        this.stream.close();
    }
}
