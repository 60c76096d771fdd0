/*
 * Reads and writes a point message of two int32 fields. getSerializedSize and writeTo cover the
 * same fields 1 and 2, so the computed size matches the bytes written.
 */
package unnamed;

/**
 * The point of an indexed feature: field 1 x, field 2 y, in tile units (TrackInfoMessage2 field 4).
 */
public final class VideoTrackInfo extends JsonParser {
    public int x;
    public int y;

    @Override
    public final JsonParser readFrom(FeatureStreamSlice input) {
        for (int tag; (tag = input.readTag()) != 0; ) {
            // Tag 8 is field 1 as a varint (1 << 3 | 0) and tag 16 is field 2. A field that
            // appears twice keeps its last value.
            if (tag == 8) {
                x = input.readInt32();
            } else if (tag == 16) {
                y = input.readInt32();
            } else if (!input.skipField(tag)) {
                // A field that cannot be skipped stops the read; coordinates not read by then keep
                // their earlier values.
                break;
            }
        }
        return this;
    }

    @Override
    public final int getSerializedSize() {
        return ProtoOutput.computeInt32Size(1, x) + ProtoOutput.computeInt32Size(2, y);
    }

    @Override
    public final void writeTo(ProtoOutput output) throws WriteOverflowException {
        output.writeInt32(1, x);
        output.writeInt32(2, y);
    }
}
