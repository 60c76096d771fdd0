/*
 * A cursor over a byte array: position advances as values are read, and limit marks where the
 * current input ends. readMessage and readPackedInts narrow limit to a nested field's length with
 * pushLimit and restore it with popLimit. readTag therefore returns 0 at the end of a nested
 * message as well as at the end of the input. Each read is checked against limit, so reading past
 * it throws instead of running into the following bytes.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads protobuf wire format from length bytes of data starting at offset. readTag returns 0 at
 * the end of the input or of the current limit. A truncated or malformed input throws
 * IOException, undeclared, as the messages' mergeFrom expects.
 */
public final class FeatureStreamSlice {
    public final byte[] data;
    public int position;
    public int limit;

    public FeatureStreamSlice(byte[] data, int offset, int length) {
        this.data = data;
        this.position = offset;
        this.limit = offset + length;
    }

    public final int readTag() {
        return position >= limit ? 0 : readInt32();
    }

    public final long readInt64() {
        long value = 0;
        // Seven payload bits per byte, lowest group first; a byte with its top bit clear ends the
        // value. For example, bytes 0xAC 0x02 give 44 | 2<<7 = 300. A varint longer than ten bytes
        // is malformed.
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw sneakyThrow(new IOException("Malformed varint"));
    }

    public final int readInt32() {
        // Keeps the low 32 bits, so a negative int32 written as a ten-byte varint comes back
        // negative.
        return (int) readInt64();
    }

    public final int readFixed32() {
        // Little-endian: the first byte is the lowest.
        return readByte() & 0xFF | (readByte() & 0xFF) << 8 | (readByte() & 0xFF) << 16 | (readByte() & 0xFF) << 24;
    }

    public final double readDouble() {
        long bits = 0;
        for (int i = 0; i < 8; i++) {
            // Eight little-endian bytes, reinterpreted as the bits of an IEEE 754 double.
            bits |= (long) (readByte() & 0xFF) << (8 * i);
        }
        return Double.longBitsToDouble(bits);
    }

    public final byte[] readBytes() {
        int length = readInt32();
        // Comparing against limit - position, rather than adding length to position, keeps the
        // test from overflowing and keeps the read inside the current nested field.
        if (length < 0 || length > limit - position) {
            throw sneakyThrow(new IOException("Truncated message"));
        }
        byte[] value = java.util.Arrays.copyOfRange(data, position, position + length);
        position += length;
        return value;
    }

    public final String readString() {
        int length = readInt32();
        if (length < 0 || length > limit - position) {
            throw sneakyThrow(new IOException("Truncated message"));
        }
        String text = new String(data, position, length, StandardCharsets.UTF_8);
        position += length;
        return text;
    }

    /**
     * Reads a length-delimited run of varints.
     */
    public final int[] readPackedInts() {
        int oldLimit = pushLimit(readInt32());
        // Each varint takes at least one byte, so limit - position slots are always enough. The
        // array is trimmed to count afterwards.
        int[] values = new int[limit - position];
        int count = 0;
        while (position < limit) {
            values[count++] = readInt32();
        }
        popLimit(oldLimit);
        return java.util.Arrays.copyOf(values, count);
    }

    /**
     * Reads a length-delimited message into message.
     */
    public final void readMessage(JsonParser message) {
        int oldLimit = pushLimit(readInt32());
        // popLimit then sets position to the field's end, whether or not readFrom consumed every
        // byte.
        message.readFrom(this);
        popLimit(oldLimit);
    }

    /**
     * Makes the next length bytes the whole input; returns the limit to restore.
     */
    public final int pushLimit(int length) {
        int oldLimit = limit;
        if (length < 0 || position + length > oldLimit) {
            throw sneakyThrow(new IOException("Truncated message"));
        }
        limit = position + length;
        return oldLimit;
    }

    public final void popLimit(int oldLimit) {
        // Jumps to the end of the limited region, so any unread bytes of the nested field are
        // skipped.
        position = limit;
        limit = oldLimit;
    }

    /**
     * Skips the field of tag; false for an end-group tag, which ends the message.
     */
    public final boolean skipField(int tag) {
        // The low three bits are the wire type: 0 is a varint, 1 eight bytes, 2 length-delimited,
        // and 5 four bytes. The group types and any unknown type return false without reading.
        switch (tag & 7) {
            case 0:
                readInt64();
                return true;
            case 1:
                skip(8);
                return true;
            case 2:
                skip(readInt32());
                return true;
            case 5:
                skip(4);
                return true;
            default:
                return false;
        }
    }

    private void skip(int length) {
        if (length < 0 || length > limit - position) {
            throw sneakyThrow(new IOException("Truncated message"));
        }
        position += length;
    }

    private byte readByte() {
        if (position >= limit) {
            throw sneakyThrow(new IOException("Truncated message"));
        }
        return data[position++];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
