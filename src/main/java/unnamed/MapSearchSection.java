package unnamed;

import java.util.ArrayList;

/**
 * The places found for the query (or the coordinate typed), under a title; items are
 * CoordinateItem or SearchResultItem, in the order of the search layer's markers.
 */
public final class MapSearchSection extends ResultSection {
    public int titleRes;
    public ArrayList items;
    /** Offered when the search stopped at its limit: runs the search again for more. */
    public LoadMoreAction pendingResult;
    /** The search still running for this section. */
    public SearchTask task;
}
