package unnamed;

/**
 * A node of a name tree read by IndexReader: a leaf or an inner block, with the parent it was
 * reached from.
 */
public abstract class IndexNode {
    public long id;
    public InnerNode parent;

    public abstract byte[] toBytes();
}
