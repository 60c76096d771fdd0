/*
 * A window of length bytes in data starting at offset; the constructor keeps the array itself,
 * copying nothing.
 */
package unnamed;

/**
 * length bytes of data from offset.
 */
public final class ByteSlice {
    public byte[] data;
    public int offset;
    public int length;

    public ByteSlice() {
    }

    public ByteSlice(byte[] data, int offset, int length) {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }
}
