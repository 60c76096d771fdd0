package unnamed;

import android.util.Pair;

import org.maplibre.android.style.expressions.Expression;
import org.maplibre.geojson.Feature;

/**
 * A condition on map features by their tags: as a map filter, as a test, and by the tag
 * (key, value) the feature index files it under.
 */
public interface FeatureRule {
    Expression toFilter();

    boolean matches(Feature feature);

    Pair getPrimaryTag();
}
