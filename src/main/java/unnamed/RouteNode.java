package unnamed;

/**
 * A node of the route graph. RouteSnapper keeps the last one it used, and drops it whenever the
 * graph is rebuilt.
 */
public final class RouteNode {
}
