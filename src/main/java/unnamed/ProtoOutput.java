/*
 * Encodes protobuf fields into a byte array through a little-endian ByteBuffer, and each write
 * moves the buffer's position forward. Each write method puts a tag and then its value. The static
 * compute methods give the number of bytes the matching write produces. computeMessageSize caches
 * a nested message's size, so writeMessage can write the length prefix without measuring the
 * message again. A write that runs past the array's end throws WriteOverflowException.
 */
package unnamed;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Writes protobuf wire format into a little-endian ByteBuffer; the compute methods give the size
 * of a field. Writing past the buffer's limit throws WriteOverflowException.
 */
public final class ProtoOutput {
    public final ByteBuffer buffer;

    public ProtoOutput(byte[] data) {
        // Little-endian order makes putDouble put the low byte first, which is what the protobuf
        // fixed64 wire format needs.
        this.buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    public static int computeVarintSize(long value) {
        return GeoUtils.varintSize(value);
    }

    public static int computeTagSize(int field) {
        // The wire type goes into the three low bits that the shift leaves zero, so it never
        // changes the size: field 1 gives 8, one byte; field 16 gives 128, two bytes.
        return computeVarintSize(field << 3);
    }

    public static int computeInt64Size(long value, int field) {
        return computeTagSize(field) + computeVarintSize(value);
    }

    public static int computeInt32Size(int field, int value) {
        // A negative int is written sign-extended to 64 bits, so its varint always takes ten
        // bytes; -1 becomes all ones, which is ten groups of seven bits.
        return computeTagSize(field) + (value >= 0 ? computeVarintSize(value) : 10);
    }

    public static int computeDoubleSize(int field) {
        return computeTagSize(field) + 8;
    }

    public static int computeBytesSize(int field, byte[] value) {
        return computeTagSize(field) + computeVarintSize(value.length) + value.length;
    }

    public static int computeStringSize(int field, String value) {
        return computeBytesSize(field, value.getBytes(StandardCharsets.UTF_8));
    }

    public static int computeMessageSize(int field, JsonParser message) {
        int size = message.getSerializedSize();
        // The cached size saves writeMessage a second getSerializedSize call, so this must run
        // after the message's last change.
        message.cachedSize = size;
        return computeTagSize(field) + computeVarintSize(size) + size;
    }

    public final void writeTag(int field, int wireType) throws WriteOverflowException {
        writeVarint(field << 3 | wireType);
    }

    public final void writeInt64(long value, int field) throws WriteOverflowException {
        writeTag(field, 0);
        writeVarint(value);
    }

    public final void writeInt32(int field, int value) throws WriteOverflowException {
        writeTag(field, 0);
        writeVarint(value);
    }

    public final void writeDouble(double value, int field) throws WriteOverflowException {
        writeTag(field, 1);
        try {
            buffer.putDouble(value);
        } catch (BufferOverflowException e) {
            throw new WriteOverflowException(buffer.position(), buffer.limit());
        }
    }

    public final void writeBytes(int field, byte[] value) throws WriteOverflowException {
        writeTag(field, 2);
        writeVarint(value.length);
        try {
            // ByteBuffer.put of an array checks the space left before copying, so on overflow none
            // of the value is written, but the tag and length already are.
            buffer.put(value);
        } catch (BufferOverflowException e) {
            throw new WriteOverflowException(buffer.position(), buffer.limit());
        }
    }

    public final void writeString(int field, String value) throws WriteOverflowException {
        writeBytes(field, value.getBytes(StandardCharsets.UTF_8));
    }

    public final void writeMessage(int field, JsonParser message) throws WriteOverflowException {
        writeTag(field, 2);
        // A negative cachedSize makes the message be measured here; the prefix must equal what
        // writeTo then writes.
        int size = message.cachedSize >= 0 ? message.cachedSize : message.getSerializedSize();
        writeVarint(size);
        message.writeTo(this);
    }

    private void writeVarint(long value) throws WriteOverflowException {
        try {
            // Each byte carries seven bits, lowest first, and its high bit says more bytes follow.
            // The unsigned shift lets negative values end after ten bytes. For example, 300 is
            // written as 0xAC and then 0x02.
            while ((value & ~0x7FL) != 0) {
                buffer.put((byte) (value & 0x7F | 0x80));
                value >>>= 7;
            }
            buffer.put((byte) value);
        } catch (BufferOverflowException e) {
            throw new WriteOverflowException(buffer.position(), buffer.limit());
        }
    }
}
