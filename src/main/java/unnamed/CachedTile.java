package unnamed;

import java.util.ArrayList;

/**
 * One way of the way graph: its points, the ids of the ways that meet its first point
 * (firstLinks) and its last point (secondLinks), its box in half-minute cells, whether it lies in
 * the area last requested, and how many cached cells hold it.
 */
public final class CachedTile {
    public Long id;
    public ArrayList points;
    public long[] firstLinks;
    public long[] secondLinks;
    public short minX;
    public short minY;
    public short maxX;
    public short maxY;
    public boolean visible;
    public int useCount;
}
