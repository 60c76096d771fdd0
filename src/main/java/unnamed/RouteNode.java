package unnamed;

import java.util.ArrayList;

/**
 * A node of the route graph: a vertex of the route lines, or the place a search starts from, with
 * the nodes one leg away. RouteFinder keeps the search state in it: the length of the best way
 * found from the start and the node before it on that way.
 */
public final class RouteNode {
    public final GeodesicLatLng point;
    public final ArrayList<RouteNode> neighbours = new ArrayList<>();
    public double cost = Double.MAX_VALUE;
    public RouteNode previous;

    public RouteNode(GeodesicLatLng point) {
        this.point = point;
    }

    /** Joins the two nodes both ways. */
    public final void link(RouteNode other) {
        neighbours.add(other);
        other.neighbours.add(this);
    }
}
