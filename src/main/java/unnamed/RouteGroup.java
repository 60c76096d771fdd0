package unnamed;

import java.util.ArrayList;

import org.maplibre.geojson.LineString;

/**
 * The rendered route lines that share one feature id, each with the key of the tile it came from
 * (lines and tiles are parallel lists), and the graphs built from them.
 */
public final class RouteGroup {
    public final String id;
    public final ArrayList<LineString> lines = new ArrayList<>();
    public final ArrayList<TileKey> tiles = new ArrayList<>();
    public ArrayList<RouteGraph> edges;

    public RouteGroup(String id) {
        this.id = id;
    }
}
