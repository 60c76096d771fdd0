package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.style.expressions.Expression;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Feature;

import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

/**
 * Holds one trail's map state. Trail data and the lists of labels and icons are swapped in by
 * setTrail and loadLanguage, while the collection fields stay the same objects for the life of the
 * instance.
 */
public class TrailLayerBuilder {

    public static final List<String> ICON_KEYS = Arrays.asList("track_handle_from_marker", "track_handle_to_marker");

    public static final int[] ICON_RES_IDS = {
            R.drawable.track_handle_from_marker,
            R.drawable.track_handle_to_marker
    };

    /**
     * Shared by every instance, so layer and source ids never repeat within the process, even for
     * the same trail.
     */
    public static final AtomicInteger ID_COUNTER = new AtomicInteger();

    public boolean loaded;
    /** Taken from ID_COUNTER by a builder that has no stored trail (the track recorder's). */
    public int id;
    /** A stored trail's builder: shown on the map while its trail is shown. */
    public boolean managed;
    public boolean visible;
    public Trail trail;
    public String trailUri;
    public String trailName;
    public int trailColor;
    public List<IndexedPoint> labelItems = new ArrayList<>();
    public List<PathSegment2> iconItems = new ArrayList<>();

    public final ArrayList<Feature> pendingLayers = new ArrayList<>();
    public final ArrayList<Feature> pendingSources = new ArrayList<>();
    public final ArrayList<Feature> featureList = new ArrayList<>();
    public final ArrayList<Feature> symbolList = new ArrayList<>();
    public final HashMap<LayerId, GeoJsonSource> iconMap = new HashMap<>();
    public final HashMap<LayerId, Layer> offsetMap = new HashMap<>();
    public final HashMap<String, LayerSourceEntry> bitmapMap = new HashMap<>();
    public final LineGridIndex overlay = new LineGridIndex();
    public AngleRange bounds = new AngleRange();

    public void onInit(AppContext appContext, IndexedPoint indexedPoint, InfoTextView infoView) {}

    public String iconId(int iconIndex) {
        // Has no counter part, so the same index and trail always give the same id.
        return String.format("icon_%d_%d", iconIndex, trail != null ? trail._id : Long.valueOf(id));
    }

    public String layerId() {
        // Each call gives a new id, for example layer_7_12 and then layer_7_13.
        return String.format("layer_%d_%d", trail != null ? trail._id : Long.valueOf(id), ID_COUNTER.incrementAndGet());
    }

    public String sourceId() {
        return String.format("source_%d_%d", trail != null ? trail._id : Long.valueOf(id), ID_COUNTER.incrementAndGet());
    }

    // Per icon id, the offset that moves the icon so its anchor sits on the point.
    public final Expression buildIconLayout() {
        List<Expression.Stop> symbols = new ArrayList<>(bitmapMap.size());
        for (Map.Entry<String, LayerSourceEntry> entry : bitmapMap.entrySet()) {
            String name = entry.getKey();
            String iconId = entry.getValue().iconId;
            Bitmap bitmap = entry.getValue().bitmap;
            WaypointMarker marker = WaypointMarker.lookup(name, false);
            if (marker != null) {
                float anchorX = marker.anchorX;
                float anchorY = marker.anchorY;
                // Markers with a zero anchor get no entry and fall back to the default offset of
                // 0, 0.
                if (anchorX != 0 || anchorY != 0) {
                    symbols.add(Expression.stop(iconId, new float[]{
                        -bitmap.getScaledWidth(DisplayMetrics.DENSITY_DEFAULT) * anchorX,
                        -bitmap.getScaledHeight(DisplayMetrics.DENSITY_DEFAULT) * anchorY
                    }));
                }
            } else if ("waypoint_handle_marker".equals(name) || ICON_KEYS.contains(name)) {
                // Handle icons move up by half their scaled height, so a 48 px icon gets 0, -24.
                symbols.add(Expression.stop(iconId, new float[]{0, -bitmap.getScaledHeight(DisplayMetrics.DENSITY_DEFAULT) / 2.0f}));
            }
        }
        return Expression.match(
            Expression.get("icon_id"),
            Expression.literal(new float[] {0, 0}),
            symbols.toArray(new Expression.Stop[0]));
    }

    // Vertical offset in text units, relative to a vertically centered icon.
    public final Expression buildCenteredIconLayout() {
        List<Expression.Stop> symbols = new ArrayList<>(bitmapMap.size());
        for (Map.Entry<String, LayerSourceEntry> entry : bitmapMap.entrySet()) {
            String name = entry.getKey();
            String iconId = entry.getValue().iconId;
            Bitmap bitmap = entry.getValue().bitmap;
            WaypointMarker marker = WaypointMarker.lookup(name, false);
            if (marker != null) {
                float anchorY = marker.anchorY;
                float height = bitmap.getScaledHeight(DisplayMetrics.DENSITY_DEFAULT);
                // The division by 16 turns pixels into text units. A 32 px icon with anchorY 1.0
                // gives 32 * -0.5 / 16 = -1.
                symbols.add(Expression.stop(iconId, new float[]{0.0f, height * (0.5f - anchorY) / 16.0f }));
            }
        }
        return Expression.match(
            Expression.get("icon_id"),
            Expression.literal(new float[] {0, 0}),
            symbols.toArray(new Expression.Stop[0]));
    }

    public final boolean overlapsBounds(LatLngBounds rhs) {
        // The trail's bounds win when a trail is set; otherwise the overlay's are used. If min is
        // above max the range is empty, so no bounds are built.
        LatLngBounds lhs = trail != null ?
            trail.minLatitude <= trail.maxLatitude ?
                LatLngBounds.from(trail.maxLatitude, trail.maxLongitude,
                    trail.minLatitude, trail.minLongitude) :
                null :
            overlay.minLat <= overlay.maxLat ?
                LatLngBounds.from(overlay.maxLat, overlay.projection.maxAngle,
                    overlay.minLat, overlay.projection.minAngle) :
                null;
        // Returns false when there are no valid bounds.
        return lhs != null && GeoUtils.intersects(rhs, GeoUtils.expandForGreatCircle(lhs));
    }

    public final void loadLanguage(AppContext appContext) throws IOException {
        // begin is always matched by end in the outer finally, even when opening or parsing
        // throws.
        appContext.pathLocks.lock(trailUri);
        try {
            InputStream inputStream = GeoUtils.openLocalStream(appContext.application, trailUri);
            try {
                Model model = JsonParser.parseStream(inputStream, appContext.context.getString(R.string.language_tag),null);
                // A missing list becomes empty, so later code never sees null here.
                labelItems = model.waypoints != null ? (List) model.waypoints : new ArrayList<>();
                iconItems = model.tracks != null ? (List) model.tracks : new ArrayList<>();
                // Set only after a parse that did not throw.
                loaded = true;
            } finally {
                inputStream.close();
            }
        } finally {
            appContext.pathLocks.unlock(trailUri);
        }
    }

    public final void setTrail(Trail trail) {
        this.trail = trail;
        // trail must be non-null; it is read here without a check.
        this.trailUri = trail.uri;
        this.trailName = trail.name;
        this.managed = true;
        this.visible = trail.isShown;
        this.trailColor = 0;
        // A colour that fails the check leaves trailColor at 0.
        if (GeoUtils.matchesSimpleId(trail.color)) {
            int c = Color.parseColor(trail.color);
            // Alpha is forced to opaque, so #80FF0000 gives 0xFFFF0000.
            trailColor = Color.argb(0xFF, Color.red(c), Color.green(c), Color.blue(c));
        }
        this.bounds = new AngleRange(trail.minLongitude, trail.maxLongitude);
    }

    public final void refreshOverlay(boolean wipe) {
        // Without wipe, rebuild runs over the existing contents.
        if (wipe) {
            overlay.clear();
        }
        overlay.rebuild(iconItems, labelItems);
    }
}
