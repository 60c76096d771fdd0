package unnamed;

/**
 * A map tile: column x, row y at zoom.
 */
public final class TileKey {
    public final byte kind;
    public final int column;
    public final int row;
    public final int zoom;

    public TileKey(int column, int row, int zoom) {
        this.kind = 0;
        this.column = column;
        this.row = row;
        this.zoom = zoom;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof TileKey)) {
            return false;
        }
        TileKey key = (TileKey) other;
        return kind == key.kind && column == key.column && row == key.row && zoom == key.zoom;
    }

    @Override
    public final int hashCode() {
        return ((kind * 31 + column) * 31 + row) * 31 + zoom;
    }
}
