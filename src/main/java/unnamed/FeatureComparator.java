package unnamed;

import java.util.Comparator;

import org.maplibre.geojson.BoundingBox;
import org.maplibre.geojson.Feature;

/**
 * Orders the features a FeatureIndexTask found by their distance from its point (the nearest
 * edge of each feature's box). kind tells the task's kind; both order the same way.
 */
public final class FeatureComparator implements Comparator {
    public final FeatureIndexTask task;
    public final byte kind;

    public FeatureComparator(FeatureIndexTask task, byte kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        return Double.compare(distance((Feature) a), distance((Feature) b));
    }

    private double distance(Feature feature) {
        GeodesicLatLng point = task.filter;
        BoundingBox box = feature.bbox();
        if (point == null || box == null) {
            return 0;
        }
        double lat = Math.max(box.south(), Math.min(box.north(), point.latitude));
        double lon = Math.max(box.west(), Math.min(box.east(), point.longitude));
        double dx = (lon - point.longitude) * Math.cos(Math.toRadians(point.latitude));
        double dy = lat - point.latitude;
        return dx * dx + dy * dy;
    }
}
