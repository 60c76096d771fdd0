package unnamed;

/**
 * A node of an R-tree read by TileIndexReader, under its id (key 1 is the root).
 */
public abstract class DataSourceBase {
    public long key;

    public abstract byte[] getData();
}
