// Stand-in for MapLibre Android's MapRenderer (the native map renderer cannot run here): it only keeps
// whether it would be rendering.
package org.maplibre.android.maps.renderer;

public class MapRenderer {
    private boolean started;
    private boolean paused;

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }
}
