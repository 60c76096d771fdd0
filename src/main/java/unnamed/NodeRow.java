package unnamed;

/**
 * An RNode row's node.
 */
public final class NodeRow {
    public final byte[] data;

    public NodeRow(byte[] data) {
        this.data = data;
    }
}
