// Stand-in for MapLibre Android's GeoJsonSource (the native map renderer cannot run here): it keeps
// its features and answers queries from them.
package org.maplibre.android.style.sources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.maplibre.android.style.expressions.Expression;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;

public class GeoJsonSource extends Source {
    private FeatureCollection features = FeatureCollection.fromFeatures(new ArrayList<Feature>());

    public GeoJsonSource(String id) {
        super(id);
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        super(id);
        setGeoJson(features);
    }

    public GeoJsonSource(String id, Feature feature) {
        super(id);
        setGeoJson(feature);
    }

    /** Replaces the features; null empties the source. */
    public void setGeoJson(FeatureCollection features) {
        this.features = features != null ? features : FeatureCollection.fromFeatures(new ArrayList<Feature>());
    }

    public void setGeoJson(Feature feature) {
        setGeoJson(feature != null ? FeatureCollection.fromFeature(feature) : null);
    }

    /** The features that pass the filter (all of them for a null filter). */
    public List<Feature> querySourceFeatures(Expression filter) {
        List<Feature> all = features.features() != null ? features.features() : new ArrayList<Feature>();
        if (filter == null) {
            return new ArrayList<>(all);
        }
        JsonElement json = new Gson().toJsonTree(filter.toArray());
        List<Feature> found = new ArrayList<>();
        for (Feature feature : all) {
            if (FeatureFilter.matches(json, feature)) {
                found.add(feature);
            }
        }
        return found;
    }
}
