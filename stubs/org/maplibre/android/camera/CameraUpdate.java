// Stand-in for MapLibre Android's CameraUpdate (the native map renderer cannot run here).
package org.maplibre.android.camera;

import org.maplibre.android.maps.MapLibreMap;

public interface CameraUpdate {
    /** The camera this update leads to from the map's current camera. */
    CameraPosition getCameraPosition(MapLibreMap map);
}
