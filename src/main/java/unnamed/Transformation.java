package unnamed;

import java.util.HashMap;

/**
 * The tiles already read during one search (TileKey to VectorTile), so features in them are
 * built without reading them again.
 */
public final class Transformation {
    public final HashMap protoMessages = new HashMap();
}
