package unnamed;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Style;

/** Keeps the bearing text in step with the camera, and sets up the map once its style has loaded. */
public final class MapChangeCallback implements MapView.OnCameraDidChangeListener, Style.OnStyleLoaded {
    public final MapScaleController controller;
    public final MapLibreMap map;

    public MapChangeCallback(MapScaleController controller, MapLibreMap map) {
        this.controller = controller;
        this.map = map;
    }

    @Override
    public final void onCameraDidChange(boolean animated) {
        controller.updateCompassBearing(map);
    }

    @Override
    public final void onStyleLoaded(Style style) {
        controller.activity.initializeMapState();
    }
}
