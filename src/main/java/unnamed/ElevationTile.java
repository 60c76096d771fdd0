/*
 * Describes one square tile of an elevation grid, clipped to the reader's index bounds; subclasses
 * supply the per-cell elevation lookup.
 */
package unnamed;

import java.io.IOException;

public abstract class ElevationTile {
    public final int cellCount;
    public final int column;
    public final int maxX;
    public final int minX;
    public final int minY;
    public final int row;

    public ElevationTile(ElevationReader elevationReader, int i, int i2) {
        this.row = i;
        this.column = i2;
        int i3 = elevationReader.step;
        this.minX = Math.max(i2 * i3, elevationReader.minLonIndex);
        this.maxX = Math.min(((i2 + 1) * i3) - 1, elevationReader.maxLonIndex);
        this.minY = Math.max(i3 * i, elevationReader.minLatIndex);
        int min = Math.min(((i + 1) * i3) - 1, elevationReader.maxLatIndex);
        // Bounds are inclusive: with step 100, row 2, column 1 and no clipping, x spans 100..199
        // and y spans 200..299, giving 10000 cells.
        this.cellCount = ((min - this.minY) + 1) * ((this.maxX - this.minX) + 1);
    }

    public abstract Short getElevation(int i, int i2) throws IOException;
}
