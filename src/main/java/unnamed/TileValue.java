package unnamed;

/**
 * A tag value of a vector-tile layer; the tiles hold string values (text).
 */
public final class TileValue extends JsonParser {
    public String text;

    @Override
    public final JsonParser readFrom(FeatureStreamSlice input) {
        for (int tag; (tag = input.readTag()) != 0; ) {
            if (tag == 10) {
                text = input.readString();
            } else if (!input.skipField(tag)) {
                break;
            }
        }
        return this;
    }
}
