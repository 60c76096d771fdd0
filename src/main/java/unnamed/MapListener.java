package unnamed;

import org.maplibre.android.maps.MapView;

/**
 * Follows the camera of the main map for the trail repository and tells the map's observers
 * (AppContext.mapHost) after each move.
 */
public final class MapListener implements MapView.OnCameraDidChangeListener {
    public final TrailRepository repository;

    public MapListener(TrailRepository repository) {
        this.repository = repository;
    }

    @Override
    public final void onCameraDidChange(boolean animated) {
        MapHelper mapView = this.repository.mapView;
        this.repository.appContext.mapHost.onMapChanged(mapView == null ? null : mapView.getMap());
    }
}
