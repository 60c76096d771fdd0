package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A message of the trail server's API in protobuf wire format (the server stand-in in stubs/server
 * reads and writes the same): ApiError {1 code, 2 reason, 3 message}; ApiMetadata {1 apiVersion,
 * 2 maxTrackPoints, 3 bytesPerTrackPoint, 4 maxWaypoints}; TrailData {1 id, 2 name, 3 timestamp,
 * 4 TrailRoute route, 5 uri, 6 description, 7 links (a LinkList, see ProtoCodec), 8 categoryIds
 * (a StringList)}; TrailRoute {1 repeated PointData waypoints, 2 repeated RouteSegment segments};
 * RouteSegment {1 repeated PointData points}; PointData {1 double latitude, 2 double longitude,
 * 3 double altitude (only when known), 4 time, 5 name, 6 symbol}. Integers are varints; as in
 * protobuf-nano, empty strings are not written.
 */
public abstract class ApiMessage {
    public int cachedSize = -1;

    /** Reads one field of this message; fields it does not know are skipped. */
    public abstract void readField(Reader in, int tag) throws ProtoParseException;

    public abstract void writeTo(ByteArrayOutputStream out);

    /** Called once all fields are read. */
    public void onParsed() {
    }

    public static ApiMessage parseInto(ApiMessage message, byte[] data) throws ProtoParseException {
        Reader in = new Reader(data, 0, data.length);
        int tag;
        while ((tag = in.readTag()) != 0) {
            message.readField(in, tag);
        }
        message.onParsed();
        return message;
    }

    public static byte[] toByteArray(ApiMessage message) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        message.writeTo(out);
        message.cachedSize = out.size();
        return out.toByteArray();
    }

    static void writeVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    static void writeLong(ByteArrayOutputStream out, int field, long value) {
        writeVarint(out, field << 3);
        writeVarint(out, value);
    }

    static void writeDouble(ByteArrayOutputStream out, int field, double value) {
        writeVarint(out, field << 3 | 1);
        long bits = Double.doubleToLongBits(value);
        for (int i = 0; i < 8; i++) {
            out.write((int) (bits >>> (8 * i)) & 0xFF);
        }
    }

    static void writeBytes(ByteArrayOutputStream out, int field, byte[] value) {
        if (value != null) {
            writeVarint(out, field << 3 | 2);
            writeVarint(out, value.length);
            out.write(value, 0, value.length);
        }
    }

    static void writeString(ByteArrayOutputStream out, int field, String value) {
        if (value != null && value.length() != 0) {
            writeBytes(out, field, value.getBytes(StandardCharsets.UTF_8));
        }
    }

    static void writeMessage(ByteArrayOutputStream out, int field, ApiMessage value) {
        if (value != null) {
            writeBytes(out, field, toByteArray(value));
        }
    }

    /** Reads fields from a part of a byte array. */
    public static final class Reader {
        final byte[] data;
        int position;
        final int limit;

        Reader(byte[] data, int position, int limit) {
            this.data = data;
            this.position = position;
            this.limit = limit;
        }

        /** The next field's tag, or 0 at the end of the message. */
        int readTag() throws ProtoParseException {
            if (position == limit) {
                return 0;
            }
            int tag = (int) readVarint();
            if (tag >>> 3 == 0) {
                throw new ProtoParseException("Protocol message contained an invalid tag (zero).");
            }
            return tag;
        }

        long readVarint() throws ProtoParseException {
            long value = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                byte b = readByte();
                value |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return value;
                }
            }
            throw new ProtoParseException("CodedInputStream encountered a malformed varint.");
        }

        byte readByte() throws ProtoParseException {
            if (position >= limit) {
                throw new ProtoParseException("While parsing a protocol message, the input ended unexpectedly.");
            }
            return data[position++];
        }

        double readDouble() throws ProtoParseException {
            long bits = 0;
            for (int i = 0; i < 8; i++) {
                bits |= (long) (readByte() & 0xFF) << (8 * i);
            }
            return Double.longBitsToDouble(bits);
        }

        byte[] readBytes() throws ProtoParseException {
            long length = readVarint();
            if (length < 0 || length > limit - position) {
                throw new ProtoParseException("While parsing a protocol message, the input ended unexpectedly.");
            }
            byte[] value = new byte[(int) length];
            System.arraycopy(data, position, value, 0, value.length);
            position += value.length;
            return value;
        }

        String readString() throws ProtoParseException {
            return new String(readBytes(), StandardCharsets.UTF_8);
        }

        <T extends ApiMessage> T readMessage(T message) throws ProtoParseException {
            parseInto(message, readBytes());
            return message;
        }

        void skipField(int tag) throws ProtoParseException {
            switch (tag & 7) {
                case 0:
                    readVarint();
                    break;
                case 1:
                    readDouble();
                    break;
                case 2:
                    readBytes();
                    break;
                case 5:
                    for (int i = 0; i < 4; i++) {
                        readByte();
                    }
                    break;
                default:
                    throw new ProtoParseException("Protocol message tag had invalid wire type.");
            }
        }
    }
}
