package unnamed;

/**
 * Ids of the map style's layers (assets maps/style.json): the layers whose features a tap or a
 * search on the map finds, and the label layers the search highlights matches in.
 */
public final class MapLayerIds {
    public static final String[] selectable = {"poi", "road"};
    public static final String[] labels = {"poi"};

    private MapLayerIds() {
    }
}
