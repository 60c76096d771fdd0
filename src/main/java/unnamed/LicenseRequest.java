/*
 * Licence info as a protobuf-nano message. getSerializedSize and writeTo skip the same
 * default-valued fields in the same order, so toByteArray's buffer, sized by the first, is filled
 * exactly by the second. readFrom fills fields by tag until the end of input or a field it cannot
 * skip.
 */
package unnamed;

/**
 * The licence info that GeoUtils.buildClientInfo encrypts: fields 1 version, 2 timestamp
 * (milliseconds), 3 extra, 4 product id and 5 the purchase token's first 24 characters. As in
 * the app's other messages, a field at its default value is not written.
 */
public final class LicenseRequest extends JsonParser {
    public int version;
    public long timestamp;
    public String extra = "";
    public String productId = "";
    public String token = "";

    @Override
    public final int getSerializedSize() {
        int size = 0;
        if (version != 0) {
            // The int version is written as an int64 varint under field 1, and readFrom reads it
            // back the same way.
            size += ProtoOutput.computeInt64Size(version, 1);
        }
        if (timestamp != 0L) {
            size += ProtoOutput.computeInt64Size(timestamp, 2);
        }
        if (!extra.isEmpty()) {
            size += ProtoOutput.computeStringSize(3, extra);
        }
        if (!productId.isEmpty()) {
            size += ProtoOutput.computeStringSize(4, productId);
        }
        if (!token.isEmpty()) {
            size += ProtoOutput.computeStringSize(5, token);
        }
        return size;
    }

    @Override
    public final void writeTo(ProtoOutput writer) throws WriteOverflowException {
        if (version != 0) {
            writer.writeInt64(version, 1);
        }
        if (timestamp != 0L) {
            writer.writeInt64(timestamp, 2);
        }
        if (!extra.isEmpty()) {
            writer.writeString(3, extra);
        }
        if (!productId.isEmpty()) {
            writer.writeString(4, productId);
        }
        if (!token.isEmpty()) {
            writer.writeString(5, token);
        }
    }

    @Override
    public final JsonParser readFrom(FeatureStreamSlice reader) {
        while (true) {
            // A tag is the field number times 8 plus the wire type. So 8 and 16 are fields 1 and 2
            // as varints, and 26, 34 and 42 are fields 3, 4 and 5 as length-delimited strings.
            int tag = reader.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                // The value is cast back to int, so only the low 32 bits of a larger varint are
                // kept.
                version = (int) reader.readInt64();
            } else if (tag == 16) {
                timestamp = reader.readInt64();
            } else if (tag == 26) {
                extra = reader.readString();
            } else if (tag == 34) {
                productId = reader.readString();
            } else if (tag == 42) {
                token = reader.readString();
            } else if (!reader.skipField(tag)) {
                return this;
            }
        }
    }
}
