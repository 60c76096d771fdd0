package unnamed;

/**
 * A Tile row: an indexed map tile. leftOffset, topOffset and rightOffset are its x, y and zoom,
 * the names the features read from the index give them. state 1 means indexing is done.
 */
public final class FeatureKeyEntry {
    public long id;
    public int fileId;
    public int leftOffset;
    public int topOffset;
    public int rightOffset;
    public int state;
}
