// Stand-in for MapLibre Android's LocationComponent (the native map renderer cannot run here): it keeps
// its state (activated, enabled, the last location the app forced on it) and draws nothing.
package org.maplibre.android.location;

import android.location.Location;

public final class LocationComponent {
    private boolean activated;
    private boolean started;
    private int cameraMode = 8;
    private boolean enabled;
    private Location lastLocation;

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        activated = true;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    public void forceLocationUpdate(Location location) {
        lastLocation = location;
    }

    public Location getLastKnownLocation() {
        return lastLocation;
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    public boolean isLocationComponentActivated() {
        return activated;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }
}
