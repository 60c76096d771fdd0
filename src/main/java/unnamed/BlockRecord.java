package unnamed;

/**
 * A Node row's block.
 */
public final class BlockRecord {
    public final byte[] data;

    public BlockRecord(byte[] data) {
        this.data = data;
    }
}
