/*
 * Parses a tile message: each layer field becomes a ProtoTable, kept in the order read, and every
 * other field is skipped.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A map tile in the Mapbox Vector Tile format (maps/tiles/z/x/y): its layers.
 */
public final class VectorTile extends JsonParser {
    public ProtoTable[] tables = new ProtoTable[0];

    @Override
    public final JsonParser readFrom(FeatureStreamSlice input) {
        ArrayList layers = new ArrayList();
        for (int tag; (tag = input.readTag()) != 0; ) {
            // Tag 26 is field 3 with wire type 2 (3 << 3 | 2), the length-delimited layer field.
            if (tag == 26) {
                ProtoTable layer = new ProtoTable();
                input.readMessage(layer);
                layers.add(layer);
            } else if (!input.skipField(tag)) {
                // A field that cannot be skipped ends the read, and the layers read up to then are
                // still kept.
                break;
            }
        }
        tables = (ProtoTable[]) layers.toArray(new ProtoTable[0]);
        return this;
    }
}
