package unnamed;

/**
 * Unwinds an R-tree search whose receiver asked to stop.
 */
public final class SearchStoppedException extends RuntimeException {
}
