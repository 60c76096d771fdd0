package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * Finds ways along the route lines that RouteSnapper has read from the map. The lines meet where
 * they share a vertex. Lengths are angles, as GeodesicLatLng.distanceTo gives them.
 */
public final class RouteFinder {
    private RouteFinder() {
    }

    /**
     * The shortest way from source's first place to target's last place, or target itself when no
     * line joins them. The way ends at the vertex through which it reaches the leg of target's
     * place; the length from there to the place counts in choosing it. Two places on one leg are
     * joined straight.
     */
    public static RoutePath shortest(RoutePath source, RoutePath target) {
        RouteSnapper snapper = source.snapper;
        if (!snapper.loaded) {
            snapper.rebuildIndex(source.map);
        }
        HashMap<GeodesicLatLng, RouteNode> nodes = new HashMap<>();
        for (RouteGroup group : snapper.groupsById.values()) {
            if (group.edges == null) {
                continue;
            }
            for (RouteGraph graph : group.edges) {
                RouteNode previous = null;
                for (GeodesicLatLng point : graph.points) {
                    RouteNode node = nodes.computeIfAbsent(point, RouteNode::new);
                    if (previous != null && previous != node) {
                        previous.link(node);
                    }
                    previous = node;
                }
            }
        }
        Segment from = source.from;
        Segment to = target.to;
        RouteNode start = new RouteNode(from.point);
        start.neighbours.addAll(legEnds(nodes, from));
        List<RouteNode> ends = legEnds(nodes, to);
        RouteNode end = null;
        double best = Double.MAX_VALUE;
        if (from.graph == to.graph && from.index == to.index) {
            end = start;
            best = from.point.distanceTo(to.point);
        }
        start.cost = 0.0;
        PriorityQueue<Map.Entry<Double, RouteNode>> queue = new PriorityQueue<>(Map.Entry.comparingByKey());
        queue.add(new AbstractMap.SimpleImmutableEntry<>(0.0, start));
        while (!queue.isEmpty()) {
            Map.Entry<Double, RouteNode> entry = queue.poll();
            RouteNode node = entry.getValue();
            // An entry left from before a shorter way to its node was found is skipped.
            if (entry.getKey() > node.cost) {
                continue;
            }
            if (node.cost >= best) {
                break;
            }
            if (ends.contains(node)) {
                double length = node.cost + node.point.distanceTo(to.point);
                if (length < best) {
                    best = length;
                    end = node;
                }
            }
            for (RouteNode next : node.neighbours) {
                double cost = node.cost + node.point.distanceTo(next.point);
                if (cost < next.cost) {
                    next.cost = cost;
                    next.previous = node;
                    queue.add(new AbstractMap.SimpleImmutableEntry<>(cost, next));
                }
            }
        }
        if (end == null) {
            return target;
        }
        ArrayList<GeodesicLatLng> way = new ArrayList<>();
        for (RouteNode node = end; node != start; node = node.previous) {
            way.add(node.point);
        }
        Collections.reverse(way);
        RoutePath path = new RoutePath(from, to, snapper, source.map);
        for (GeodesicLatLng point : way) {
            if (!point.equals(path.points.get(path.points.size() - 1))) {
                path.points.add(point);
            }
        }
        return path;
    }

    /** The nodes of the two vertices that bound the place's leg; a place on a last vertex has one. */
    public static List<RouteNode> legEnds(HashMap<GeodesicLatLng, RouteNode> nodes, Segment place) {
        List<GeodesicLatLng> points = place.graph.points;
        List<RouteNode> ends = new ArrayList<>(2);
        for (int i = place.index; i <= place.index + 1 && i < points.size(); i++) {
            RouteNode node = nodes.get(points.get(i));
            if (node != null) {
                ends.add(node);
            }
        }
        return ends;
    }
}
