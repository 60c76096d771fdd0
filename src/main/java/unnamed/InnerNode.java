/*
 * Wraps an inner block; its bytes are the block's raw data.
 */
package unnamed;

public final class InnerNode extends IndexNode {
    public InnerBlock block;

    @Override
    public final byte[] toBytes() {
        return block.data;
    }
}
