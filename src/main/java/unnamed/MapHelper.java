package unnamed;

import android.content.Context;
import android.view.GestureDetector;

import java.lang.ref.WeakReference;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.location.LocationComponent;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Projection;
import org.maplibre.android.maps.Style;

/**
 * Kind 7: the map holder that the map activity hands to every controller. It keeps the map weakly
 * once MapScaleController has it; until then, and after the map is gone, every getter gives null.
 * Kind 12: the cancel token of an elevation profile computation, cancelled once its loader has
 * retired the worker thread. Made with a listener: the trail editor's gesture detector.
 */
public final class MapHelper {
    public final byte kind;
    public final Object owner;
    public WeakReference<MapLibreMap> mapRef;
    /** The view that shows the map (kind 7, set with mapRef). */
    public MapView mapView;
    public final GestureDetector detector;
    /** MapLibreMap.OnCameraMoveListeners told of every camera move (MapScaleController). */
    public final ListenerRegistry cameraListeners = new ListenerRegistry((byte) 0);

    public MapHelper(byte kind) {
        this(null, kind);
    }

    public MapHelper(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
        this.detector = null;
    }

    public MapHelper(Context context, GestureDetector.OnGestureListener listener) {
        this.owner = listener;
        this.kind = 0;
        this.detector = new GestureDetector(context, listener);
    }

    public final MapLibreMap getMap() {
        WeakReference<MapLibreMap> ref = this.mapRef;
        return ref == null ? null : ref.get();
    }

    /** The map's style once it has loaded, else null. */
    public final Style getStyle() {
        MapLibreMap map = getMap();
        return map == null ? null : map.getStyle();
    }

    public final Projection getProjection() {
        MapLibreMap map = getMap();
        return map == null ? null : map.getProjection();
    }

    public final CameraPosition getCameraPosition() {
        MapLibreMap map = getMap();
        return map == null ? null : map.getCameraPosition();
    }

    public final void moveCamera(CameraUpdate update) {
        MapLibreMap map = getMap();
        if (map != null) {
            map.moveCamera(update);
        }
    }

    public final LocationComponent getLocationTracker() {
        MapLibreMap map = getMap();
        return map == null ? null : map.getLocationComponent();
    }

    public final boolean isCancelled() {
        return ((ElevationLoader) owner).workerThread != Thread.currentThread();
    }
}
