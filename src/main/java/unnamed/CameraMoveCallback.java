/*
 * Passes each MapLibre camera move on to every listener in the camera registry of the activity's
 * map holder.
 */
package unnamed;

import java.util.ArrayList;

import org.maplibre.android.maps.MapLibreMap;

/** Passes each camera move on to the camera listeners of the map holder. */
public final class CameraMoveCallback implements MapLibreMap.OnCameraMoveListener {
    public final MapScaleController controller;

    public CameraMoveCallback(MapScaleController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCameraMove() {
        ListenerRegistry registry = controller.activity.mapHolder.cameraListeners;
        ArrayList listeners;
        // The listeners are copied while the registry's lock is held, then called on that copy
        // outside the lock.
        synchronized (registry) {
            listeners = new ArrayList(registry.listeners);
        }
        for (Object listener : listeners) {
            ((MapLibreMap.OnCameraMoveListener) listener).onCameraMove();
        }
    }
}
