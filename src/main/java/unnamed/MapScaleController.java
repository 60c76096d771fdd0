package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.OnMapReadyCallback;
import org.maplibre.android.maps.Style;
import org.maplibre.android.maps.UiSettings;
import org.maplibre.android.plugins.scalebar.ScaleBarOptions;
import org.maplibre.android.plugins.scalebar.ScaleBarPlugin;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.MyApplication;
import mitador.hikingtrailhk.R;

public final class MapScaleController implements OnMapReadyCallback {
	public final HikingTrailMapActivity activity;
	public double lastBearing;

	public MapScaleController(HikingTrailMapActivity activity) {
		this.activity = activity;
		lastBearing = 0.0d;
	}

	@Override
	public final void onMapReady(final MapLibreMap map) {
		final Resources res = activity.getResources();

		final MapHelper mapHelper = activity.mapHolder;
		mapHelper.getClass();
		// A weak reference lets the holder keep the map without keeping it alive.
		mapHelper.mapRef = new WeakReference<>(map);

		map.addOnCameraMoveListener(new CameraMoveCallback(this));
		final MapView mapView = activity.binding.mapView;
		mapHelper.mapView = mapView;

		final CameraUpdate camera = CameraUpdateFactory.newCameraPosition(activity.appComponent.settings.cameraPosition);
		map.moveCamera(camera);
		map.setMinZoomPreference(9.0d);
		map.setMaxZoomPreference(20.0d);

		// The arguments are north, east, south, west, so the box spans latitudes 22.1333 to
		// 22.5833 and longitudes 113.8167 to 114.5167.
		map.setLatLngBoundsForCameraTarget(LatLngBounds.from(22.5833d, 114.5167d, 22.1333d, 113.8167d));
		final UiSettings uiSettings = map.getUiSettings();
		final int[] topMargins = uiSettings.compassMargins;
		final int[] bottomMargins = uiSettings.attributionsMargins;
		// The bottom margins are pushed in by the control panel's padding.
		final int bottom = activity.binding.controlPanel.getPaddingBottom() + bottomMargins[2];
		uiSettings.setAttributionMargins(activity.binding.controlPanel.getPaddingLeft() + bottomMargins[2], bottomMargins[1],
			bottomMargins[2], bottom);

		final ScaleBarOptions scaleBar = new ScaleBarOptions(activity);
		final ScaleBarPlugin scaleBarPlugin = new ScaleBarPlugin(mapView, map);
		final float barHeight = res.getDimension(R.dimen.maplibre_scale_bar_height);
		final float borderWidth = res.getDimension(R.dimen.maplibre_scale_bar_border_width);
		final float textSize = res.getDimension(R.dimen.maplibre_scale_bar_text_size);
		final float marginTop = res.getDimension(R.dimen.maplibre_scale_bar_margin_top);
		final float marginLeft = res.getDimension(R.dimen.maplibre_scale_bar_margin_left);
		final float textBarMargin = res.getDimension(R.dimen.maplibre_scale_bar_text_margin);
		final float textBorderWidth = res.getDimension(R.dimen.maplibre_scale_bar_text_border_width);
		// The locale would suggest imperial units here, but the scale bar always uses metric units
		switch (Locale.getDefault().getCountry().toUpperCase()) {
			case "MM":
			case "US":
			case "LR":
				break;
			default:
				break;
		}
		// Colour resources: the scale bar plugin resolves them itself.
		final int textColor = android.R.color.black;
		final int primaryColor = android.R.color.black;
		final int secondaryColor = android.R.color.white;

		scaleBar.setBarHeight(barHeight);
		scaleBar.setBorderWidth(borderWidth);
		scaleBar.setMarginLeft(marginLeft);
		scaleBar.setMarginTop(marginTop);
		scaleBar.setTextBarMargin(textBarMargin);
		scaleBar.setMetricUnit(true);
		scaleBar.setRefreshInterval(15);
		scaleBar.setPrimaryColor(primaryColor);
		scaleBar.setSecondaryColor(secondaryColor);
		scaleBar.setTextColor(textColor);
		scaleBar.setTextSize(textSize);
		scaleBar.setMaxWidthRatio(0.5f);
		scaleBar.setShowTextBorder(true);
		scaleBar.setTextBorderWidth(textBorderWidth);
		// The plugin takes the map view's width now (0 before the first layout), hooks the scale
		// bar to camera move and idle events and refreshes it once. The layout listener makes it
		// again when the map view's width changes.
		scaleBarPlugin.create(scaleBar);

		mapView.addOnLayoutChangeListener(new ScaleBarLayoutListener(scaleBarPlugin, scaleBar));
		// The second top margin is offset by the top bar's bottom edge and the third by the control
		// panel's right padding.
		uiSettings.setCompassMargins(topMargins[0], activity.binding.topBar.getBottom() + topMargins[0],
			activity.binding.controlPanel.getPaddingRight() + topMargins[0], topMargins[3]);
		activity.binding.mapView.addOnCameraDidChangeListener(new MapChangeCallback(this, map));

		// This runs once now so the bearing text matches the initial camera before any change
		// callback arrives.
		updateCompassBearing(map);

		final RoutePathTouchListener touchListener = activity.appComponent.trailRepository.layerSync;
		// getClass() makes a missing touch listener fail here with a NullPointerException.
		touchListener.getClass();
		// Touches reach the selection first, so it can drag its handles; taps select what is
		// under the finger and a long press starts a route search there.
		mapView.setOnTouchListener(touchListener);
		map.addOnMapClickListener(new RouteTapHandler(touchListener, map));
		map.addOnMapLongClickListener(new RouteLongPressHandler(touchListener));

		// The map's look and data come from the app's assets. Once the style has loaded, the
		// activity sets up its layers.
		map.setStyle(new Style.Builder().fromUri("asset://maps/style.json"), new MapChangeCallback(this, map));
	}

	/**
	 * The UI is touched only when the bearing changed. Since lastBearing starts at 0, a first
	 * bearing of 0 leaves the text as laid out.
	 */
	public final void updateCompassBearing(MapLibreMap map) {
		double bearing = map.getCameraPosition().bearing;
		if (bearing != lastBearing) {
			lastBearing = bearing;
			// Within 1 degree of north the text is hidden. Otherwise it shows whole degrees, for
			// example 45.6 as "46°".
			if (Math.abs(bearing) >= 359d || Math.abs(bearing) <= 1d) {
				activity.binding.bearingText.setVisibility(View.GONE);
			} else {
				activity.binding.bearingText.setVisibility(View.VISIBLE);
				activity.binding.bearingText.setText(Math.round(bearing) + "\u00B0");
			}
		}
	}
}
