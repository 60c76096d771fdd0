// Stand-in for MapLibre Android's OnMapReadyCallback (the native map renderer cannot run here).
package org.maplibre.android.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapLibreMap mapLibreMap);
}
