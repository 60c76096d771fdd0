// Stand-in for MapLibre Android's UiSettings (the native map renderer cannot run here): the settings
// are kept; the stand-in draws no compass, logo or attribution, so those views stay null.
package org.maplibre.android.maps;

import android.graphics.PointF;
import android.view.View;

import org.maplibre.android.maps.widgets.CompassView;

/**
 * Keeps each setting as a public field with a default, where MapLibre uses getters and setters;
 * only compass and attribution margins have setters here.
 */
public final class UiSettings {
    public boolean horizontalScrollEnabled = true;
    public boolean zoomEnabled = true;
    public boolean scrollEnabled = true;
    public boolean rotateEnabled = true;
    public boolean tiltEnabled = true;
    public boolean doubleTapEnabled = true;
    public boolean scaleAnimationEnabled = true;
    public boolean rotateAnimationEnabled = true;
    public boolean flingAnimationEnabled = true;
    public boolean increaseRotateThreshold = true;
    public boolean disableRotateWhenScaling = true;
    public boolean increaseScaleThreshold = true;
    public boolean quickZoomEnabled = true;
    public float zoomRate = 1.0f;
    public boolean deselectMarkersOnTap = true;
    public PointF userFocalPoint;
    public CompassView compassView;
    public View logoView;
    public View attributionsView;
    /** Left, top, right, bottom. */
    public final int[] compassMargins = new int[4];
    public final int[] logoMargins = new int[4];
    public final int[] attributionsMargins = new int[4];

    public void setCompassMargins(int left, int top, int right, int bottom) {
        set(compassMargins, left, top, right, bottom);
    }

    public void setAttributionMargins(int left, int top, int right, int bottom) {
        set(attributionsMargins, left, top, right, bottom);
    }

    private static void set(int[] margins, int left, int top, int right, int bottom) {
        margins[0] = left;
        margins[1] = top;
        margins[2] = right;
        margins[3] = bottom;
    }
}
