/*
 * An index node whose bytes are its leaf block's raw data.
 */
package unnamed;

public final class LeafNode extends IndexNode {
    public LeafBlock block;

    @Override
    public final byte[] toBytes() {
        return block.data;
    }
}
