/*
 * Reads and writes a box of four int32 fields: readFrom loops over tags, getSerializedSize sums
 * the same four fields' sizes, and writeTo writes them in field order, so the computed size
 * matches what is written.
 */
package unnamed;

/**
 * The box of an indexed line: fields 1 to 4 minX, minY, maxX, maxY, in tile units
 * (TrackInfoMessage2 field 5).
 */
public final class AudioTrackInfo extends JsonParser {
    public int minX;
    public int minY;
    public int maxX;
    public int maxY;

    @Override
    public final JsonParser readFrom(FeatureStreamSlice input) {
        // Tags 8, 16, 24 and 32 are fields 1 to 4 with varint wire type; when skipField returns
        // false the loop stops and the values read so far are kept.
        for (int tag; (tag = input.readTag()) != 0; ) {
            if (tag == 8) {
                minX = input.readInt32();
            } else if (tag == 16) {
                minY = input.readInt32();
            } else if (tag == 24) {
                maxX = input.readInt32();
            } else if (tag == 32) {
                maxY = input.readInt32();
            } else if (!input.skipField(tag)) {
                break;
            }
        }
        return this;
    }

    @Override
    public final int getSerializedSize() {
        return ProtoOutput.computeInt32Size(1, minX) + ProtoOutput.computeInt32Size(2, minY)
                + ProtoOutput.computeInt32Size(3, maxX) + ProtoOutput.computeInt32Size(4, maxY);
    }

    @Override
    public final void writeTo(ProtoOutput output) throws WriteOverflowException {
        output.writeInt32(1, minX);
        output.writeInt32(2, minY);
        output.writeInt32(3, maxX);
        output.writeInt32(4, maxY);
    }
}
