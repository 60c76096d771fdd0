package unnamed;

import java.util.Comparator;

/**
 * A cached cell with its squared distance, in cells, from the requested area; the cache evicts the
 * farthest cells first.
 */
public final class TileDistance {
    public static final Comparator<TileDistance> BY_DISTANCE = (a, b) -> Integer.compare(a.distance, b.distance);

    public final int cell;
    public final int distance;

    public TileDistance(int cell, int distance) {
        this.cell = cell;
        this.distance = distance;
    }
}
