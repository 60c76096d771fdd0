// Stand-in for MapLibre Android's MapView (the native map renderer cannot run here): an empty view that
// makes its map on the main looper, hands it to the ready callbacks, turns taps and long presses into
// map clicks, and draws nothing.
package org.maplibre.android.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.maps.renderer.MapRenderer;

public class MapView extends FrameLayout {
    /** The state the activity saved; the camera is restored from it when the map is made. */
    public Bundle savedInstanceState;
    /** Null until the map is ready. */
    public MapLibreMap mapLibreMap;
    public final MapCallback mapCallback = new MapCallback();
    public boolean isStarted;
    public final MapRenderer mapRenderer = new MapRenderer();
    /** Null: the stand-in shows no attribution. */
    public AttributionClickListener attributionClickListener;
    public final MapGestureDetector mapGestureDetector;
    private final ArrayList<OnCameraDidChangeListener> cameraDidChangeListeners = new ArrayList<>();
    private final ArrayList<OnDidFinishLoadingStyleListener> styleLoadedListeners = new ArrayList<>();
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapGestureDetector = new MapGestureDetector(context, this);
        new Handler(Looper.getMainLooper()).post(this::initialiseMap);
    }

    private void initialiseMap() {
        if (destroyed) {
            return;
        }
        MapLibreMap map = new MapLibreMap(this);
        CameraPosition saved = savedInstanceState == null ? null : savedInstanceState.getParcelable("maplibre_cameraPosition");
        if (saved != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(saved));
        }
        mapLibreMap = map;
        List<OnMapReadyCallback> callbacks = new ArrayList<>(mapCallback.onMapReadyCallbackList);
        mapCallback.onMapReadyCallbackList.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(map);
        }
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapLibreMap == null) {
            mapCallback.onMapReadyCallbackList.add(callback);
        } else {
            callback.onMapReady(mapLibreMap);
        }
    }

    public void onDestroy() {
        destroyed = true;
        mapCallback.onMapReadyCallbackList.clear();
        cameraDidChangeListeners.clear();
        styleLoadedListeners.clear();
    }

    /** Pixels per dp, as the renderer draws at the screen's density. */
    public float getPixelRatio() {
        return getResources().getDisplayMetrics().density;
    }

    /** The stand-in caches no tiles, so there is nothing to free. */
    public void onLowMemory() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mapGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void addOnCameraDidChangeListener(OnCameraDidChangeListener listener) {
        cameraDidChangeListeners.add(listener);
    }

    public void removeOnCameraDidChangeListener(OnCameraDidChangeListener listener) {
        cameraDidChangeListeners.remove(listener);
    }

    public void addOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) {
        styleLoadedListeners.add(listener);
    }

    public void removeOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) {
        styleLoadedListeners.remove(listener);
    }

    void onCameraDidChange() {
        for (OnCameraDidChangeListener listener : new ArrayList<>(cameraDidChangeListeners)) {
            listener.onCameraDidChange(false);
        }
    }

    void onDidFinishLoadingStyle() {
        for (OnDidFinishLoadingStyleListener listener : new ArrayList<>(styleLoadedListeners)) {
            listener.onDidFinishLoadingStyle();
        }
    }

    public static final class MapCallback {
        public final List<OnMapReadyCallback> onMapReadyCallbackList = new ArrayList<>();
    }

    public interface OnCameraDidChangeListener {
        void onCameraDidChange(boolean animated);
    }

    public interface OnDidFinishLoadingStyleListener {
        void onDidFinishLoadingStyle();
    }
}
