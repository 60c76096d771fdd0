// Stand-in for MapLibre Android's LocationComponent (the native map renderer cannot run here): the app
// never activates it (it draws its own location marker), so it stays inactive and only keeps its state.
package org.maplibre.android.location;

public final class LocationComponent {
    private boolean activated;
    private boolean started;
    private int cameraMode = 8;

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    public boolean isLocationComponentActivated() {
        return activated;
    }

    /** Only an activated component can be enabled, and this one is never activated. */
    public boolean isLocationComponentEnabled() {
        return activated;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }
}
