// Stand-in for MapLibre Android's Projection (the native map renderer cannot run here): plain
// Web Mercator (512-pixel tiles) at the camera's zoom and bearing, centred in the view's padded area.
package org.maplibre.android.maps;

import android.graphics.PointF;
import android.graphics.RectF;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.geometry.VisibleRegion;

/**
 * Maps between latitude/longitude and view pixels with flat Web Mercator. A point's world-pixel
 * offset from the camera target, on a world 512·2^zoom pixels wide, is rotated by the bearing and
 * added to the padded view centre, and fromScreenLocation runs the same steps backwards. Camera
 * tilt is never read, so unlike MapLibre a pitched map projects as if it were flat.
 */
public class Projection {
    private static final double EARTH_CIRCUMFERENCE = 2 * Math.PI * 6378137.0;
    private final MapView mapView;
    private final MapLibreMap map;

    Projection(MapView mapView, MapLibreMap map) {
        this.mapView = mapView;
        this.map = map;
    }

    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = map.getCameraPosition();
        double scale = worldSize(camera.zoom);
        double dx = worldX(location.getLongitude(), scale) - worldX(camera.target.getLongitude(), scale);
        double dy = worldY(location.getLatitude(), scale) - worldY(camera.target.getLatitude(), scale);
        double bearing = Math.toRadians(camera.bearing);
        PointF focus = focus();
        return new PointF((float) (focus.x + dx * Math.cos(bearing) + dy * Math.sin(bearing)),
                (float) (focus.y - dx * Math.sin(bearing) + dy * Math.cos(bearing)));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = worldSize(camera.zoom);
        PointF focus = focus();
        double sx = point.x - focus.x;
        double sy = point.y - focus.y;
        double bearing = Math.toRadians(camera.bearing);
        double x = worldX(camera.target.getLongitude(), scale) + sx * Math.cos(bearing) - sy * Math.sin(bearing);
        double y = worldY(camera.target.getLatitude(), scale) + sx * Math.sin(bearing) + sy * Math.cos(bearing);
        return new LatLng(latitude(y, scale), longitude(x, scale));
    }

    public VisibleRegion getVisibleRegion() {
        float width = mapView.getWidth();
        float height = mapView.getHeight();
        LatLng farLeft = fromScreenLocation(new PointF(0, 0));
        LatLng farRight = fromScreenLocation(new PointF(width, 0));
        LatLng nearLeft = fromScreenLocation(new PointF(0, height));
        LatLng nearRight = fromScreenLocation(new PointF(width, height));
        return new VisibleRegion(farLeft, farRight, nearLeft, nearRight, bounds(farLeft, farRight, nearLeft, nearRight));
    }

    /** The longitudes and latitudes that the screen rectangle shows. */
    LatLngBounds bounds(RectF box) {
        return bounds(fromScreenLocation(new PointF(box.left, box.top)), fromScreenLocation(new PointF(box.right, box.top)),
                fromScreenLocation(new PointF(box.left, box.bottom)), fromScreenLocation(new PointF(box.right, box.bottom)));
    }

    private static LatLngBounds bounds(LatLng... corners) {
        double north = -90, south = 90, east = -180, west = 180;
        for (LatLng corner : corners) {
            north = Math.max(north, corner.getLatitude());
            south = Math.min(south, corner.getLatitude());
            east = Math.max(east, corner.getLongitude());
            west = Math.min(west, corner.getLongitude());
        }
        return LatLngBounds.from(north, east, south, west);
    }

    public double getMetersPerPixelAtLatitude(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * EARTH_CIRCUMFERENCE / worldSize(map.getCameraPosition().zoom);
    }

    /** The map view's size in pixels. */
    public float getWidth() {
        return mapView.getWidth();
    }

    public float getHeight() {
        return mapView.getHeight();
    }

    /** The screen point that shows the camera target: the middle of the view less the map's padding. */
    private PointF focus() {
        int[] padding = map.getPadding();
        return new PointF(padding[0] + (mapView.getWidth() - padding[0] - padding[2]) / 2f,
                padding[1] + (mapView.getHeight() - padding[1] - padding[3]) / 2f);
    }

    static double worldSize(double zoom) {
        return 512.0 * Math.pow(2.0, zoom);
    }

    /** Web Mercator on a world of the given size (pixels, or tiles for a tile grid). */
    public static double worldX(double longitude, double scale) {
        return (longitude + 180.0) / 360.0 * scale;
    }

    public static double worldY(double latitude, double scale) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
    }

    public static double longitude(double x, double scale) {
        return x / scale * 360.0 - 180.0;
    }

    public static double latitude(double y, double scale) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / scale))));
    }
}
