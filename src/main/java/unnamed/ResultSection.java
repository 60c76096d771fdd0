package unnamed;

/**
 * A part of the search result list; the adapter that shows it is told of its changes.
 */
public abstract class ResultSection {
    public SearchResultsAdapter adapter;
}
