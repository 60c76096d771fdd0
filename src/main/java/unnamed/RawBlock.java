package unnamed;

/**
 * A flat block (method 0): every sample has the block's base height.
 */
public final class RawBlock extends ElevationTile {
    public final short height;

    public RawBlock(ElevationReader reader, int lat, int lon, short height) {
        super(reader, lat, lon);
        this.height = height;
    }

    @Override
    public final Short getElevation(int y, int x) {
        return height == ElevationHeader.noDataValue ? null : height;
    }
}
