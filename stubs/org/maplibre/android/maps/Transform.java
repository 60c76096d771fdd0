// Stand-in for MapLibre Android's Transform (the native map renderer cannot run here): it holds the
// camera and moves it at once (there are no animations).
package org.maplibre.android.maps;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

/**
 * Replaces its one camera on each update, clamping zoom to the set range and the target to the set
 * bounds, then notifies the map and finishes the callback; tilt gets no limit, unlike MapLibre.
 */
public final class Transform {
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0, 0.0), 0.0, 0.0, 0.0, null);
    private double minZoom = 0.0;
    private double maxZoom = 25.5;
    private LatLngBounds targetBounds;

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Applies the update; a null target or a negative zoom, tilt or bearing keeps the current one. */
    public void moveCamera(MapLibreMap map, CameraUpdate update, MapLibreMap.CancelableCallback callback) {
        CameraPosition next = update.getCameraPosition(map);
        if (next != null) {
            CameraPosition current = cameraPosition;
            LatLng target = next.target != null ? next.target : current.target;
            if (targetBounds != null) {
                target = new LatLng(clamp(target.getLatitude(), targetBounds.getLatSouth(), targetBounds.getLatNorth()),
                        clamp(target.getLongitude(), targetBounds.getLonWest(), targetBounds.getLonEast()));
            }
            cameraPosition = new CameraPosition(target,
                    clamp(next.zoom >= 0 ? next.zoom : current.zoom, minZoom, maxZoom),
                    next.tilt >= 0 ? next.tilt : current.tilt,
                    next.bearing >= 0 ? next.bearing % 360.0 : current.bearing,
                    next.padding != null ? next.padding : current.padding);
            map.onCameraMoved();
        }
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void setMinZoom(double zoom) {
        minZoom = zoom;
    }

    public void setMaxZoom(double zoom) {
        maxZoom = zoom;
    }

    double getMinZoom() {
        return minZoom;
    }

    double getMaxZoom() {
        return maxZoom;
    }

    void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        targetBounds = bounds;
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
