package unnamed;

/**
 * A bitmap over a latitude/longitude box, one cell per unitsPerSecond arcseconds: rows from
 * latitude, columns from longitude, counted from the grid of the whole earth. Cells are stored row
 * by row from the south-west corner, least significant bit first.
 */
public final class BitmapTile {
    public final int rowStart;
    public final int colStart;
    public final int rowEnd;
    public final int colEnd;
    public final int rows;
    public final int columns;
    public final int stride;
    public final Object bits;

    public BitmapTile(double south, double west, double north, double east, int unitsPerSecond) {
        this.rowStart = GeoUtils.unitsFromSecondsInt(south, unitsPerSecond);
        this.colStart = GeoUtils.unitsFromSecondsInt(west, unitsPerSecond);
        this.rowEnd = GeoUtils.unitsFromSecondsInt(north, unitsPerSecond);
        this.colEnd = GeoUtils.unitsFromSecondsInt(east, unitsPerSecond);
        this.rows = this.rowEnd - this.rowStart + 1;
        this.columns = this.colEnd - this.colStart + 1;
        this.stride = this.columns;
        this.bits = new byte[(this.rows * this.columns + 7) / 8];
    }

    /**
     * Sets the cell at grid row x and column y. A cell outside the box (an arc's crossing on the
     * box's edge may round one cell past it) is not kept.
     */
    public final void set(int x, int y) {
        if (x >= this.rowStart && x <= this.rowEnd && y >= this.colStart && y <= this.colEnd) {
            setCell((x - this.rowStart) * this.columns + (y - this.colStart));
        }
    }

    public final void setCell(int index) {
        ((byte[]) this.bits)[index / 8] |= (byte) (1 << (index % 8));
    }

    public final boolean isSet(int index) {
        return (((byte[]) this.bits)[index / 8] & (1 << (index % 8))) != 0;
    }
}
