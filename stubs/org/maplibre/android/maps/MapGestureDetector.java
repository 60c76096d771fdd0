// Stand-in for MapLibre Android's MapGestureDetector (the native map renderer cannot run here): taps and
// long presses on the map view become map clicks and long clicks.
package org.maplibre.android.maps;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class MapGestureDetector {
    private final GestureDetector detector;

    MapGestureDetector(Context context, MapView mapView) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return mapView.mapLibreMap != null && mapView.mapLibreMap.onMapClick(new PointF(e.getX(), e.getY()));
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mapView.mapLibreMap != null) {
                    mapView.mapLibreMap.onMapLongClick(new PointF(e.getX(), e.getY()));
                }
            }
        });
    }

    boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /** The stand-in moves the camera at once, so no fling or zoom animator is ever running. */
    public void cancelAnimators() {
    }
}
