/*
 * Closeable writer for numbered fields. The field number comes first for strings and bytes, last
 * for doubles and longs, and writeInt takes none.
 */
package unnamed;

import java.io.Closeable;

public interface ValueWriter extends Closeable {
    void writeString(int fieldNumber, String str);

    void writeDouble(double d, int fieldNumber);

    void writeInt(int i);

    void writeLong(long j, int fieldNumber);

    void writeBytes(int fieldNumber, byte[] data);
}
