package unnamed;

/**
 * A context object of several kinds (kind byte):
 * <ul>
 * <li>-1: what MapFeatureHelper.loadFeatureData needs to fill in indexed features during one
 * search: the index it reads tile records from (dataSource), and a cache of those records.
 * Records used again are kept in primary, records read once in secondary; both hand their oldest
 * entries to weakEntries.</li>
 * <li>7: the cancel signal of one trail save: first is the queued trail (a MultiTypeHolder),
 * second the save queue (a TaggedHolder); the save is cancelled once a newer trail is queued.</li>
 * <li>12: a route search result: first the RouteGraph, second the PathSegment[] of the points
 * projected on it.</li>
 * </ul>
 */
public final class FeatureDecodeContext {
    public static final int CAPACITY = 16;
    public final byte kind;
    public final Object first;
    public final Object second;
    public FeatureIndexStore dataSource;
    public PathMeasure primary;
    public PathMeasure secondary;
    public PathMeasure weakEntries;

    public FeatureDecodeContext(FeatureIndexStore dataSource) {
        this.kind = -1;
        this.first = null;
        this.second = null;
        this.dataSource = dataSource;
        this.primary = new PathMeasure();
        this.secondary = new PathMeasure();
        this.weakEntries = new PathMeasure();
    }

    public FeatureDecodeContext(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * A table name quoted for SQL.
     */
    public static String quote(String name) {
        return "'" + name + "'";
    }

    /**
     * Kind 7: whether a newer trail replaced the one being saved.
     */
    public final boolean isCancelled() {
        TaggedHolder queue = (TaggedHolder) second;
        synchronized (queue) {
            return queue.target != first;
        }
    }

    /**
     * Makes room for one more entry in primary and secondary.
     */
    public final void trim() {
        primary.evictTo(CAPACITY - 1, weakEntries);
        secondary.evictTo(CAPACITY - 1, weakEntries);
    }
}
