package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * The app's protobuf-nano coding. As a message (constructor with a kind) it holds the payload of
 * one of the app's lists: kind 0 the bundled trail list (ProtoEntry[]), kind 1 a trail's links
 * (TrailLink[]), kind 2 a trail's category ids (String[]), kind 3 the trails of a backup
 * (MapMarkerMessage[]); ProtoCodec reads and writes it. As a
 * writer (constructor with a buffer) it writes fields into a byte array; the compute methods give
 * the size of a field.
 */
public final class ProtoWriter {
    public final byte kind;
    public Object payload;

    public final byte[] buffer;
    public int position;

    public ProtoWriter(byte kind) {
        this.kind = kind;
        this.buffer = null;
    }

    public ProtoWriter(byte[] buffer) {
        this.kind = -1;
        this.buffer = buffer;
    }

    /** Reads the bundled trail list. */
    public static ProtoWriter fromBytes(byte[] data) throws ProtoParseException {
        ProtoWriter list = new ProtoWriter((byte) 0);
        ProtoCodec.parseInto(list, data);
        return list;
    }

    public static int computeVarintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int computeTagSize(int field) {
        return computeVarintSize(field << 3);
    }

    public static int computeDoubleSize(int field) {
        return computeTagSize(field) + 8;
    }

    public static int computeInt64Size(long value, int field) {
        return computeTagSize(field) + computeVarintSize(value);
    }

    public static int computeStringSize(int field, String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return computeTagSize(field) + computeVarintSize(length) + length;
    }

    public static int computeBytesSize(int field, byte[] value) {
        return computeTagSize(field) + computeVarintSize(value.length) + value.length;
    }

    public final void writeRawByte(int value) throws ProtoWriteException {
        if (this.position == this.buffer.length) {
            throw new ProtoWriteException(this.position, this.buffer.length);
        }
        this.buffer[this.position++] = (byte) value;
    }

    public final void writeVarint(long value) throws ProtoWriteException {
        while ((value & ~0x7FL) != 0) {
            writeRawByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    public final void writeTag(int field, int wireType) throws ProtoWriteException {
        writeVarint(field << 3 | wireType);
    }

    public final void writeDouble(double value, int field) throws ProtoWriteException {
        writeTag(field, 1);
        long bits = Double.doubleToLongBits(value);
        for (int i = 0; i < 8; i++) {
            writeRawByte((int) (bits >>> (8 * i)) & 0xFF);
        }
    }

    public final void writeInt64(long value, int field) throws ProtoWriteException {
        writeTag(field, 0);
        writeVarint(value);
    }

    public final void writeBytes(int field, byte[] value) throws ProtoWriteException {
        writeTag(field, 2);
        writeVarint(value.length);
        for (byte b : value) {
            writeRawByte(b);
        }
    }

    public final void writeString(int field, String value) throws ProtoWriteException {
        writeBytes(field, value.getBytes(StandardCharsets.UTF_8));
    }
}
