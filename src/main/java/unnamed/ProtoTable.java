/*
 * Decodes one layer of a vector tile. It reads tags until the stream ends and keeps the name,
 * features, keys, values and extent by field number. The repeated fields are gathered in lists,
 * which become the arrays once reading stops, in read order.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A layer of a vector tile: its features, and the keys (strings) and values their tags index.
 */
public final class ProtoTable extends JsonParser {
    public String name = "";
    public TileFeature[] fields = new TileFeature[0];
    public String[] strings = new String[0];
    public TileValue[] values = new TileValue[0];
    /**
     * The extent stays 4096 when the layer has no field 5.
     */
    public int extent = 4096;

    @Override
    public final JsonParser readFrom(FeatureStreamSlice input) {
        ArrayList features = new ArrayList();
        ArrayList keys = new ArrayList();
        ArrayList tagValues = new ArrayList();
        // A tag is the field number shifted left three bits plus the wire type: 10, 18, 26 and 34
        // are fields 1 to 4, length-delimited, and 40 is field 5, a varint.
        for (int tag; (tag = input.readTag()) != 0; ) {
            if (tag == 10) {
                name = input.readString();
            } else if (tag == 18) {
                TileFeature feature = new TileFeature();
                input.readMessage(feature);
                features.add(feature);
            } else if (tag == 26) {
                keys.add(input.readString());
            } else if (tag == 34) {
                TileValue value = new TileValue();
                input.readMessage(value);
                tagValues.add(value);
            } else if (tag == 40) {
                extent = input.readInt32();
            } else if (!input.skipField(tag)) {
                // A field that can't be skipped ends the read, and what was read so far is kept.
                break;
            }
        }
        fields = (TileFeature[]) features.toArray(new TileFeature[0]);
        strings = (String[]) keys.toArray(new String[0]);
        values = (TileValue[]) tagValues.toArray(new TileValue[0]);
        return this;
    }
}
