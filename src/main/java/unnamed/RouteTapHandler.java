package unnamed;

import android.graphics.PointF;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;

/**
 * A tap on the map selects the feature under the finger (or the point when there is none).
 */
public final class RouteTapHandler implements MapLibreMap.OnMapClickListener {
    public final RoutePathTouchListener selection;
    public final MapLibreMap map;

    public RouteTapHandler(RoutePathTouchListener selection, MapLibreMap map) {
        this.selection = selection;
        this.map = map;
    }

    @Override
    public final boolean onMapClick(LatLng point) {
        PointF screenPoint = map.getProjection().toScreenLocation(point);
        selection.selectFeatureAt(screenPoint);
        return true;
    }
}
