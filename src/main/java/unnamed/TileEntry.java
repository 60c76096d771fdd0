package unnamed;

/**
 * One record of the cell table of maps/hk.way: where the cell's way ids start and how many there
 * are.
 */
public final class TileEntry {
    public long offset;
    public int count;
}
