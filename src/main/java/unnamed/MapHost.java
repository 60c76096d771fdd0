package unnamed;

import org.maplibre.android.maps.MapLibreMap;

/**
 * The map as the dialogs over it see it: the map once it is ready and its last camera state, which
 * observers of changes receive after each camera move.
 */
public final class MapHost {
    public final ObservableValue changes = new ObservableValue();
    public MapLibreMap map;
    public Object state;

    public final boolean isMapReady() {
        return this.map != null;
    }

    /**
     * Called after each camera move of the main map, and with null when the map goes away.
     */
    public final void onMapChanged(MapLibreMap map) {
        this.map = map;
        this.state = map == null ? null : map.getCameraPosition();
        this.changes.notifyObservers(this.state);
    }
}
