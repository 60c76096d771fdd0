package unnamed;

import java.util.Comparator;

/**
 * Orders route graphs by the key of their tile, so that graphs of one tile sit together: kind,
 * then column, then row.
 */
public final class TaggedComparator implements Comparator<RouteGraph> {
    public final byte kind;

    public TaggedComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(RouteGraph a, RouteGraph b) {
        int result = Integer.compare(a.key.kind, b.key.kind);
        if (result == 0) result = Integer.compare(a.key.column, b.key.column);
        return result != 0 ? result : Integer.compare(a.key.row, b.key.row);
    }
}
