// Stand-in for MapLibre Android's MapLibreMap (the native map renderer cannot run here): it keeps the
// camera, the style and the listeners, answers feature queries from the GeoJSON sources and the
// vector tiles of the style, and draws nothing.
package org.maplibre.android.maps;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.location.LocationComponent;
import org.maplibre.android.style.expressions.Expression;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.Source;
import org.maplibre.android.style.sources.VectorSource;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.Geometry;
import org.maplibre.geojson.GeometryCollection;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.MultiLineString;
import org.maplibre.geojson.MultiPoint;
import org.maplibre.geojson.MultiPolygon;
import org.maplibre.geojson.Point;
import org.maplibre.geojson.Polygon;

public final class MapLibreMap {
    /** Half the side, in dp, of the square that a point query covers (about a rendered icon). */
    private static final float QUERY_RADIUS_DP = 10f;

    public final Transform transform = new Transform();
    public final UiSettings uiSettings = new UiSettings();
    public final LocationComponent locationComponent = new LocationComponent();
    public boolean debugActive;
    private final MapView mapView;
    private final Projection projection;
    private final int[] padding = new int[4];
    private Style style;
    private final ArrayList<OnCameraMoveListener> cameraMoveListeners = new ArrayList<>();
    private final ArrayList<OnCameraIdleListener> cameraIdleListeners = new ArrayList<>();
    private final ArrayList<OnMapClickListener> mapClickListeners = new ArrayList<>();
    private final ArrayList<OnMapLongClickListener> mapLongClickListeners = new ArrayList<>();

    MapLibreMap(MapView mapView) {
        this.mapView = mapView;
        this.projection = new Projection(mapView, this);
    }

    public CameraPosition getCameraPosition() {
        return transform.getCameraPosition();
    }

    public void moveCamera(CameraUpdate update) {
        transform.moveCamera(this, update, null);
    }

    /** The stand-in does not animate: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        transform.moveCamera(this, update, null);
    }

    public void setMinZoomPreference(double minZoom) {
        transform.setMinZoom(minZoom);
    }

    public void setMaxZoomPreference(double maxZoom) {
        transform.setMaxZoom(maxZoom);
    }

    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        transform.setLatLngBoundsForCameraTarget(bounds);
    }

    /** The camera that shows the bounds inside the view less the padding (left, top, right, bottom). */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        double width = Math.max(1, mapView.getWidth() - padding[0] - padding[2]);
        double height = Math.max(1, mapView.getHeight() - padding[1] - padding[3]);
        double west = Projection.worldX(bounds.getLonWest(), 512);
        double east = Projection.worldX(bounds.getLonEast(), 512);
        double north = Projection.worldY(bounds.getLatNorth(), 512);
        double south = Projection.worldY(bounds.getLatSouth(), 512);
        double fit = Math.min(width / Math.max(east - west, 1e-9), height / Math.max(south - north, 1e-9));
        double zoom = Math.log(fit) / Math.log(2);
        zoom = Math.max(transform.getMinZoom(), Math.min(transform.getMaxZoom(), zoom));
        double scale = Projection.worldSize(zoom) / 512;
        // The bounds' centre sits in the middle of the padded area, off the view's middle by half the
        // difference of the paddings.
        double x = (west + east) / 2 * scale - (padding[0] - padding[2]) / 2.0;
        double y = (north + south) / 2 * scale - (padding[1] - padding[3]) / 2.0;
        double worldSize = Projection.worldSize(zoom);
        CameraPosition current = getCameraPosition();
        return new CameraPosition(new LatLng(Projection.latitude(y, worldSize), Projection.longitude(x, worldSize)),
                zoom, current.tilt, current.bearing, null);
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        onCameraMoved();
    }

    /** Left, top, right, bottom. */
    public int[] getPadding() {
        return padding;
    }

    /** The style once loaded, else null. */
    public Style getStyle() {
        return style;
    }

    /** Loads the style on the main looper, then calls back; a style file that cannot be read loads empty. */
    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        style = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            Style loaded;
            try {
                loaded = Style.load(builder, mapView.getContext());
            } catch (IOException e) {
                Log.e("MapLibreMap", "Failed to load the style", e);
                // MapLibre tells its failure listeners about a style that cannot load and never
                // calls the style callback, while this stub calls back with an empty style as if
                // the load had worked.
                loaded = new Style();
            }
            style = loaded;
            mapView.onDidFinishLoadingStyle();
            if (callback != null) {
                callback.onStyleLoaded(loaded);
            }
        });
    }

    public List<Feature> queryRenderedFeatures(PointF coordinates, String... layerIds) {
        // MapLibre tests the point itself against what it drew, while this stub widens it to a
        // square: at density 2 the radius is 20 px, so a tap at (100, 50) queries the box from
        // (80, 30) to (120, 70).
        float radius = QUERY_RADIUS_DP * mapView.getResources().getDisplayMetrics().density;
        return queryRenderedFeatures(new RectF(coordinates.x - radius, coordinates.y - radius,
                coordinates.x + radius, coordinates.y + radius), null, layerIds);
    }

    public List<Feature> queryRenderedFeatures(RectF coordinates, String... layerIds) {
        return queryRenderedFeatures(coordinates, null, layerIds);
    }

    /**
     * The features of the named layers (all layers when none are named), top layer first, that the
     * layer shows at the current zoom, that pass the layer's filter and the given one, and whose
     * geometry reaches into the screen rectangle.
     */
    public List<Feature> queryRenderedFeatures(RectF coordinates, Expression filter, String... layerIds) {
        List<Feature> found = new ArrayList<>();
        if (style == null) {
            return found;
        }
        List<String> ids = layerIds == null ? new ArrayList<>() : Arrays.asList(layerIds);
        double zoom = getCameraPosition().zoom;
        List<Layer> layers = style.getLayers();
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            Source source = style.getSource(layer.nativeGetSourceId());
            if ((!ids.isEmpty() && !ids.contains(layer.getId()))
                    || !(source instanceof GeoJsonSource || source instanceof VectorSource)
                    || "none".equals(layer.getVisibility().getValue())
                    || zoom < layer.nativeGetMinZoom() || zoom >= layer.nativeGetMaxZoom()) {
                continue;
            }
            Expression layerFilter = layer.nativeGetFilter() == null ? null
                    : Expression.Converter.convert(layer.nativeGetFilter());
            Expression combined = layerFilter == null ? filter
                    : filter == null ? layerFilter : new Expression("all", layerFilter, filter);
            // MapLibre returns only what it actually drew, so a symbol hidden by collision is left
            // out, while this stub reads the source data and keeps each feature whose geometry
            // passes the test below.
            List<Feature> features = source instanceof VectorSource
                    ? ((VectorSource) source).queryTiles(layer.nativeGetSourceLayer(), combined, projection.bounds(coordinates), zoom)
                    : ((GeoJsonSource) source).querySourceFeatures(combined);
            for (Feature feature : features) {
                if (feature.geometry() != null && reaches(feature.geometry(), coordinates)) {
                    found.add(feature);
                }
            }
        }
        return found;
    }

    /**
     * Tests the bare geometry against the box and ignores the drawn line width, circle radius and
     * icon size, all of which MapLibre's own hit test counts.
     */
    private boolean reaches(Geometry geometry, RectF box) {
        if (geometry instanceof Point) {
            PointF p = screen((Point) geometry);
            return box.contains(p.x, p.y);
        } else if (geometry instanceof MultiPoint) {
            for (Point point : ((MultiPoint) geometry).coordinates()) {
                if (reaches(point, box)) {
                    return true;
                }
            }
            return false;
        } else if (geometry instanceof LineString) {
            return lineReaches(((LineString) geometry).coordinates(), box);
        } else if (geometry instanceof MultiLineString) {
            for (List<Point> line : ((MultiLineString) geometry).coordinates()) {
                if (lineReaches(line, box)) {
                    return true;
                }
            }
            return false;
        } else if (geometry instanceof Polygon) {
            List<List<Point>> rings = ((Polygon) geometry).coordinates();
            for (List<Point> ring : rings) {
                if (lineReaches(ring, box)) {
                    return true;
                }
            }
            return !rings.isEmpty() && contains(rings.get(0), box.centerX(), box.centerY());
        } else if (geometry instanceof MultiPolygon) {
            for (Polygon polygon : ((MultiPolygon) geometry).polygons()) {
                if (reaches(polygon, box)) {
                    return true;
                }
            }
            return false;
        } else if (geometry instanceof GeometryCollection) {
            for (Geometry part : ((GeometryCollection) geometry).geometries()) {
                if (reaches(part, box)) {
                    return true;
                }
            }
        }
        return false;
    }

    private PointF screen(Point point) {
        return projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
    }

    /** Whether a vertex lies in the box or a segment crosses it (Liang-Barsky clipping). */
    private boolean lineReaches(List<Point> line, RectF box) {
        PointF previous = null;
        for (Point point : line) {
            PointF p = screen(point);
            if (box.contains(p.x, p.y)) {
                return true;
            }
            if (previous != null) {
                double t0 = 0, t1 = 1, dx = p.x - previous.x, dy = p.y - previous.y;
                double[] d = {-dx, dx, -dy, dy};
                double[] q = {previous.x - box.left, box.right - previous.x, previous.y - box.top, box.bottom - previous.y};
                boolean crosses = true;
                for (int i = 0; i < 4 && crosses; i++) {
                    if (d[i] == 0) {
                        crosses = q[i] >= 0;
                    } else if (d[i] < 0) {
                        t0 = Math.max(t0, q[i] / d[i]);
                    } else {
                        t1 = Math.min(t1, q[i] / d[i]);
                    }
                    crosses &= t0 <= t1;
                }
                if (crosses) {
                    return true;
                }
            }
            previous = p;
        }
        return false;
    }

    /** Whether the screen point lies inside the ring (even-odd rule). */
    private boolean contains(List<Point> ring, float x, float y) {
        boolean inside = false;
        PointF previous = ring.isEmpty() ? null : screen(ring.get(ring.size() - 1));
        for (Point point : ring) {
            PointF p = screen(point);
            if ((p.y > y) != (previous.y > y) && x < (previous.x - p.x) * (y - p.y) / (previous.y - p.y) + p.x) {
                inside = !inside;
            }
            previous = p;
        }
        return inside;
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.add(listener);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.add(listener);
    }

    public void removeOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.remove(listener);
    }

    public void removeOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.remove(listener);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void addOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListeners.add(listener);
    }

    /** Tells the listeners that the camera moved, then that it is idle (it never keeps moving). */
    void onCameraMoved() {
        for (OnCameraMoveListener listener : new ArrayList<>(cameraMoveListeners)) {
            listener.onCameraMove();
        }
        mapView.onCameraDidChange();
        for (OnCameraIdleListener listener : new ArrayList<>(cameraIdleListeners)) {
            listener.onCameraIdle();
        }
    }

    /** A tap at the screen point: the click listeners are asked in turn until one handles it. */
    boolean onMapClick(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : new ArrayList<>(mapClickListeners)) {
            if (listener.onMapClick(latLng)) {
                return true;
            }
        }
        return false;
    }

    boolean onMapLongClick(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapLongClickListener listener : new ArrayList<>(mapLongClickListeners)) {
            if (listener.onMapLongClick(latLng)) {
                return true;
            }
        }
        return false;
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        boolean onMapLongClick(LatLng point);
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }
}
