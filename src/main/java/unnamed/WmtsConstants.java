package unnamed;

/**
 * Ids of the map style's layers that draw the ways (roads and paths) route snapping follows.
 */
public final class WmtsConstants {
    public static final String[] WMTS_TDTDITU_ROUTE_LAYER_IDS = {"road"};

    private WmtsConstants() {
    }
}
