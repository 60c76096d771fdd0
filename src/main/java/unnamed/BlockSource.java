package unnamed;

/**
 * Where IndexReader loads its blocks: the Node rows of one index file.
 */
public final class BlockSource {
    public final Object database;
    public final int fileId;

    /**
     * kind is always 1: this source has one form.
     */
    public BlockSource(Object database, int fileId, byte kind) {
        this.database = database;
        this.fileId = fileId;
    }
}
