package unnamed;

/**
 * What FeatureIndexer.loadFeatureData needs to fill in indexed features during one search: the
 * index it reads tile records from, and a cache of those records. Records used again are kept in
 * primary, records read once in secondary; both hand their oldest entries to weakEntries.
 */
public final class FeatureDecodeContext {
    public static final int CAPACITY = 16;
    public final FeatureIndexStore dataSource;
    public final PathMeasure primary = new PathMeasure();
    public final PathMeasure secondary = new PathMeasure();
    public final PathMeasure weakEntries = new PathMeasure();

    public FeatureDecodeContext(FeatureIndexStore dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Makes room for one more entry in primary and secondary.
     */
    public final void trim() {
        primary.evictTo(CAPACITY - 1, weakEntries);
        secondary.evictTo(CAPACITY - 1, weakEntries);
    }
}
