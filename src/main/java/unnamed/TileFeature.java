package unnamed;

/**
 * A feature of a vector-tile layer: indexes are its tags as key/value index pairs, geometry its
 * drawing commands; type 1 is a point, 2 a line, 3 a polygon.
 */
public final class TileFeature extends JsonParser {
    public long id;
    public int[] indexes = new int[0];
    public int type;
    public int[] geometry = new int[0];

    @Override
    public final JsonParser readFrom(FeatureStreamSlice input) {
        for (int tag; (tag = input.readTag()) != 0; ) {
            if (tag == 8) {
                id = input.readInt64();
            } else if (tag == 18) {
                indexes = input.readPackedInts();
            } else if (tag == 24) {
                type = input.readInt32();
            } else if (tag == 34) {
                geometry = input.readPackedInts();
            } else if (!input.skipField(tag)) {
                break;
            }
        }
        return this;
    }
}
