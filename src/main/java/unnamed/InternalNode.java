package unnamed;

/**
 * An inner R-tree node: its entries are boxes with child ids.
 */
public final class InternalNode extends DataSourceBase {
    public ArchiveIndex node;

    @Override
    public final byte[] getData() {
        return node.data;
    }
}
