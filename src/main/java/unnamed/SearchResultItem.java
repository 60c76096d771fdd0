package unnamed;

import org.maplibre.geojson.Feature;

/**
 * A place the index search found: the text shown and its feature.
 */
public final class SearchResultItem {
    public final String name;
    public final Feature feature;

    public SearchResultItem(String name, Feature feature) {
        this.name = name;
        this.feature = feature;
    }
}
