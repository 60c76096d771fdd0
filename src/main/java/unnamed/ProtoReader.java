package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Reads protobuf wire format from data[position, limit). readTag gives 0 at the limit. A truncated
 * or malformed input throws IllegalStateException.
 */
public final class ProtoReader {
    public final byte[] data;
    public int position;
    public int limit;

    public ProtoReader(byte[] data, int offset, int length) {
        this.data = data;
        this.position = offset;
        this.limit = offset + length;
    }

    public final int readTag() {
        if (this.position == this.limit) {
            return 0;
        }
        int tag = (int) readInt64();
        if (tag >>> 3 == 0) {
            throw new IllegalStateException("Invalid tag (zero)");
        }
        return tag;
    }

    public final long readInt64() {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("Malformed varint");
    }

    public final double readDouble() {
        long bits = 0;
        for (int i = 0; i < 8; i++) {
            bits |= (long) (readByte() & 0xFF) << (8 * i);
        }
        return Double.longBitsToDouble(bits);
    }

    public final byte[] readBytes() {
        int length = readLength();
        byte[] value = new byte[length];
        System.arraycopy(this.data, this.position, value, 0, length);
        this.position += length;
        return value;
    }

    public final String readString() {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    /** Reads a length-delimited message into message. */
    public final void readMessage(JsonParser message) {
        int length = readLength();
        int oldLimit = this.limit;
        this.limit = this.position + length;
        message.mergeFrom(this);
        this.position = this.limit;
        this.limit = oldLimit;
    }

    /** Skips the field of tag; false for an end-group tag, which ends the message. */
    public final boolean skipField(int tag) {
        switch (tag & 7) {
            case 0:
                readInt64();
                return true;
            case 1:
                skip(8);
                return true;
            case 2:
                skip(readLength());
                return true;
            case 5:
                skip(4);
                return true;
            case 4:
                return false;
            default:
                throw new IllegalStateException("Invalid wire type");
        }
    }

    private int readLength() {
        long length = readInt64();
        if (length < 0 || length > this.limit - this.position) {
            throw new IllegalStateException("Truncated message");
        }
        return (int) length;
    }

    private void skip(int count) {
        if (count > this.limit - this.position) {
            throw new IllegalStateException("Truncated message");
        }
        this.position += count;
    }

    private byte readByte() {
        if (this.position >= this.limit) {
            throw new IllegalStateException("Truncated message");
        }
        return this.data[this.position++];
    }
}
