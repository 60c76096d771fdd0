package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.maplibre.android.maps.Style;
import org.maplibre.android.style.expressions.Expression;
import org.maplibre.android.style.layers.PropertyFactory;
import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.GeoJsonSource;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.R;

/**
 * The values panel of a selected track: a context item with the elevation profile of the part
 * between the selection handles (ElevationLoader computes it, ChartUpdateTask draws it), the values
 * under the chart's cursor, and the cursor's point on the map. Unpaid, the panel is a trial: each
 * day it shows counts once, and after TRIAL_DAYS days it shows only the link to unlock.
 */
public final class RecordedValuesController extends ItemState {
    public static final int TRIAL_DAYS = 7;
    /** The colour of the second series (the recorded altitudes); the activity sets it. */
    public static int lineColor;

    public AppContext appContext;
    public ElevationLoader elevationLoader;
    public ChartListener callback;
    /** Told when the purchases change. */
    public final Runnable valuesListener = this::refresh;
    public ActivityLayoutViews binding;
    public MapHelper mapHelper;
    public boolean visible;
    public InfoTextView itemView;
    public TrialInfoView infoView;
    public Bundle savedListState;
    /** The language the panel was built in; a changed key rebuilds it. */
    public String cacheKey;
    public List track;
    public PathSegment[] segments;
    public MultiTypeHolder measure;
    public boolean attached;
    public boolean expanded;
    public boolean chartVisible;
    public double lastDistance;

    public final void setData(List track, PathSegment[] segments, MultiTypeHolder measure) {
        this.track = track;
        this.segments = segments;
        this.measure = measure;
        refresh();
    }

    public final void refresh() {
        boolean show = visible && track != null && HikingTrailMapActivity.instance != null;
        String key = appContext.context.getString(R.string.app_language);
        if (infoView != null && (!show || !key.equals(cacheKey))) {
            infoView.binding.chart.getLineChartListenerManager().removeListener(callback);
            appContext.itemSelectionManager.removeItem(itemView);
            itemView = null;
            infoView = null;
            attached = false;
        }
        if (!show) {
            elevationLoader.stop();
            return;
        }
        if (infoView == null) {
            itemView = new InfoTextView(HikingTrailMapActivity.instance, (byte) 1);
            itemView.setText(appContext.context.getString(R.string.elevation_profile_title));
            infoView = new TrialInfoView(HikingTrailMapActivity.instance);
            infoView.setOrientation(LinearLayout.VERTICAL);
            infoView.binding = (TrackControllerContextInfoBinding) BindingInflater.inflate(
                    LayoutInflater.from(infoView.getContext()), R.layout.track_controller_context_info, infoView, true, null);
            infoView.binding.chart.getLineChartListenerManager().addListener(callback);
            // Expanding the item draws the chart, which is drawn only while it is expanded.
            ItemListener expand = new ItemListener() {
                @Override
                public void onSelected() {
                    refresh();
                    // The chart shows the last profile at once; a new one follows when it is ready.
                    elevationLoader.refreshAction.run();
                }
            };
            expand.owner = this;
            appContext.itemSelectionManager.addItem(itemView, infoView, expand, -1);
            cacheKey = key;
            attached = true;
        }
        expanded = appContext.itemSelectionManager.isSelectedView(itemView);
        Integer daysLeft = appContext.billingManager.isPremium() ? null : countTrialDay();
        infoView.setTrialInfo(daysLeft);
        chartVisible = daysLeft == null || daysLeft > 0;
        if (!chartVisible) {
            elevationLoader.stop();
            infoView.binding.chart.setData(null, null, 1, null);
            return;
        }
        ElevationLoader loader = elevationLoader;
        synchronized (loader) {
            if (loader.workerThread == null) {
                addTouchedPoint(loader);
                loader.workerThread = new Thread(loader);
                loader.workerThread.start();
            }
            synchronized (loader.pendingRequests) {
                loader.pendingRequests.value = new DataSnapshot(track, segments, measure);
            }
            loader.notify();
        }
    }

    /**
     * Counts today as a trial day, once, and returns the days left with today. Any change of the
     * date counts as a new day.
     */
    private int countTrialDay() {
        AlertSettings settings = appContext.settings;
        long now = System.currentTimeMillis();
        long today = (now + TimeZone.getDefault().getOffset(now)) / 86400000L;
        if (settings.routePadLastTriedDate != today) {
            settings.routePadNumOfDaysTried++;
            settings.routePadLastTriedDate = today;
            settings.save();
        }
        return TRIAL_DAYS - settings.routePadNumOfDaysTried + 1;
    }

    /** The map marker of the point under the chart's cursor; the loader's stop removes it. */
    private void addTouchedPoint(ElevationLoader loader) {
        Style style = mapHelper == null ? null : mapHelper.getStyle();
        if (style == null) {
            return;
        }
        HashMap images = new HashMap<>();
        images.put("TrackController.touchedPointHandleIconId", GeoUtils.decodeBitmap(appContext.context, R.drawable.waypoint_handle_marker));
        style.addImages(images);
        loader.elevationSource = new GeoJsonSource("TrackController.touchedPoint", loader.touchedPoint);
        style.addSource(loader.elevationSource);
        loader.touchedPointLayer = new SymbolLayer("TrackController.touchedPoint", "TrackController.touchedPoint");
        loader.touchedPointLayer.setProperties(PropertyFactory.iconImage(Expression.literal("TrackController.touchedPointHandleIconId")),
                PropertyFactory.iconAllowOverlap(true), PropertyFactory.iconIgnorePlacement(true));
        appContext.layerManager.addLayerAtLevel(50, loader.touchedPointLayer);
    }
}
