/*
 * Iterates the bytes of a rope by walking its leaves in order. A LeafIterator yields the leaves
 * and a LeafByteIterator reads each one in turn, and current becomes null once the leaves are used
 * up.
 */
package unnamed;

public final class ChainedByteIterator extends ByteIterator {
    public final LeafIterator leaves;
    public ByteIterator current;

    public ChainedByteIterator(RopeByteString rope) {
        super((byte) 4);
        LeafIterator iterator = new LeafIterator(rope);
        this.leaves = iterator;
        this.current = this.nextLeafIterator();
    }

    @Override
    public final byte nextByte() {
        ByteIterator r = this.current;
        if (r == null) {
            Logger3.throwNoSuchElement();
            return 0;
        }
        byte b = r.nextByte();
        // Moving to the next leaf right after the last byte of this one lets hasNext test only
        // whether current is null.
        if (!this.current.hasNext()) {
            this.current = this.nextLeafIterator();
        }
        return b;
    }

    public final LeafByteIterator nextLeafIterator() {
        if (this.leaves.hasNext()) {
            LeafByteSequence r = this.leaves.next();
            return new LeafByteIterator(r);
        }
        return null;

    }

    @Override
    public final boolean hasNext() {
        ByteIterator r = this.current;
        return r != null;
    }
}
