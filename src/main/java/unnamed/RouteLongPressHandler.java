package unnamed;

import java.util.Arrays;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;

/**
 * A long press on the map starts a route search at the pressed point: a route of that one point,
 * whose handle can then be dragged to search the path from it (TouchGestureHandler).
 */
public final class RouteLongPressHandler implements MapLibreMap.OnMapLongClickListener {
    public final RoutePathTouchListener selection;

    public RouteLongPressHandler(RoutePathTouchListener selection) {
        this.selection = selection;
    }

    @Override
    public final boolean onMapLongClick(LatLng point) {
        selection.setRouteSelection(Arrays.asList(new GeodesicLatLng(point)), null, null, null, null, null, null);
        return true;
    }
}
