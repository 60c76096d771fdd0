package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the map data files (maps/hk.way, maps/hk.ele): big-endian numbers at any position.
 */
public final class RandomAccessReader extends RandomAccessFile {

    public RandomAccessReader(File file) throws IOException {
        super(file, "r");
    }

    /**
     * Reads size bytes as one unsigned big-endian number. Bytes beyond the low eight are shifted
     * out, so a wider field is skipped over and only its last eight bytes count.
     */
    public final long readNumber(byte size) throws IOException {
        long value = 0;
        for (int i = 0; i < size; i++) {
            value = (value << 8) | readUnsignedByte();
        }
        return value;
    }
}
