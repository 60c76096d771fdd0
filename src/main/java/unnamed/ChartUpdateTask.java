/*
 * Runs one of three UI jobs for an elevation profile, picked by the mode fixed at construction.
 * Mode 0 redraws the chart from the loader's finished result, and mode 1 consumes the loader's
 * pending query to move the chart marker, fill the info labels and move a map marker, panning the
 * map when that point leaves the view. Any other mode hands off to the loader's processPending.
 * All state is shared through the ElevationLoader host and its RecordedValuesController owner, and
 * it is read fresh on each run.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.List;

import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Feature;

import mitador.hikingtrailhk.LineChart;
import mitador.hikingtrailhk.R;

public final class ChartUpdateTask implements Runnable {
	public final byte mode;
	public final ElevationLoader host;

	public ChartUpdateTask(ElevationLoader host, byte mode) {
		this.mode = mode;
		this.host = host;
	}

	@Override // java.lang.Runnable
	public final void run() {
		ElevationLoader loader = this.host;
		switch (mode) {
			case 0: {
				RecordedValuesController controller = loader.owner;
				// Without a track there is nothing to plot, so the view is left untouched.
				if (controller.track == null) {
					return;
				}
				// The chart is refreshed only while the controller is attached, expanded and
				// showing the chart; in any other state the run does nothing.
				if (controller.attached && controller.expanded && controller.chartVisible) {
					TrialInfoView view = controller.infoView;
					if (view == null) {
						return;
					}
					// While the loader is busy, only the progress bar is shown and the previous
					// chart data stays.
					if (loader.busy) {
						view.binding.progressBar.setVisibility(View.VISIBLE);
					} else {
						ElevationResult result = loader.pendingResult;
						if (result == null) {
							// A missing result clears the chart.
							view.binding.chart.setData(null, null, 1, null);
						} else {
							double elapsedDistanceMeter = result.totalDistance;
							// Long tracks are plotted in kilometres
							boolean inKilometers = elapsedDistanceMeter > 2000.0;
							// The first series pairs distances with elevations in red, and the
							// second pairs slopes with slope ratios in lineColor. The factor is
							// 0.001 above 2000 m, so a 2500 m track gets 0.001 and a 1500 m track
							// gets 1.
							view.binding.chart.setData(new List[]{result.distances, result.slopes}, new List[]{result.elevations, result.slopeRatios}, inKilometers ? 0.001d : 1.0d, new int[]{Color.RED, RecordedValuesController.lineColor});
							// The visible range is reset only when the total distance changes, so
							// redrawing the same track keeps the current range.
							if (elapsedDistanceMeter != controller.lastDistance) {
								view.binding.chart.resetVisibleRange();
								controller.lastDistance = elapsedDistanceMeter;
							}
						}
						controller.infoView.binding.progressBar.setVisibility(View.GONE);
					}
				}
				return;
			}
			case 1: {
				RecordedValuesController controller2 = loader.owner;
				Range2 query = loader.pendingQuery;
				if (query == null) {
					return;
				}
				// The query is cleared before it is used, so each query is handled once; a run
				// with no new query returns early above.
				loader.pendingQuery = null;
				if (controller2.infoView != null) {
					// All three values are null when query.extra is null. Otherwise the lower
					// bound becomes the marker distance, extra the location and the upper bound
					// the elevation text.
					Double currentDist = (query.extra == null ? null : query.lowerBound);
					GeodesicLatLng realWorldWidth = (currentDist == null ? null : query.extra);
					Double elapsedDistanceMeter2 = (currentDist == null ? null : query.upperBound);
					TrialInfoView view2 = controller2.infoView;
					LineChart chart = view2.binding.chart;

					// The marker is changed and the chart invalidated only when the value differs,
					// which avoids redundant redraws.
					if (currentDist == null) {
						if (chart.markerValue != null) {
							chart.markerValue = null;
							chart.invalidate();
						}
					} else {
						if (!currentDist.equals(chart.markerValue)) {
							chart.markerValue = currentDist;
							chart.invalidate();
						}
					}
					String distanceText = (currentDist == null ? null : GeoUtils.formatLength(controller2.appContext.context, currentDist));
					String elevationText;
					if (elapsedDistanceMeter2 == null) {
						elevationText = null;
					} else {
						Context context = controller2.appContext.context;
						elevationText = context.getString(R.string.elevation_in_meter, elapsedDistanceMeter2);
					}
					String altitudeText = (realWorldWidth == null || !realWorldWidth.hasAltitude() ? null : GeoUtils.formatAltitude(controller2.appContext.context, realWorldWidth.altitude));
					// A time of zero or less counts as no time and hides the time row.
					long realWorldScaleDenominator = realWorldWidth == null ? 0 : realWorldWidth.time;
					String timeText = (realWorldScaleDenominator <= 0 ? null : GeoUtils.formatLocalTime(realWorldScaleDenominator));

					// Each container is hidden when its text is null, so absent values take no
					// space.
					view2.binding.distanceLabel.setText(distanceText);
					view2.binding.distanceContainer.setVisibility(distanceText == null ? View.GONE : View.VISIBLE);
					view2.binding.elevationLabel.setText(elevationText);
					view2.binding.elevationContainer.setVisibility(elevationText == null ? View.GONE : View.VISIBLE);
					view2.binding.altitudeLabel.setText(altitudeText);
					view2.binding.altitudeContainer.setVisibility(altitudeText == null ? View.GONE : View.VISIBLE);
					view2.binding.timeLabel.setText(timeText);
					view2.binding.timeContainer.setVisibility(timeText == null ? View.GONE : View.VISIBLE);
				}
				// The map marker is updated even when the info view is gone.
				GeoJsonSource source = loader.elevationSource;
				if (source != null) {
					GeodesicLatLng location = query.extra;
					if (location == null) {
						source.setGeoJson((org.maplibre.geojson.FeatureCollection) null);
					} else {
						double latitude = location.latitude;
						// The feature is rebuilt at the new point and keeps the previous feature's
						// properties, so touchedPoint must already be non-null here.
						loader.touchedPoint = Feature.fromGeometry(location.toPoint(), loader.touchedPoint.properties());

						loader.elevationSource.setGeoJson(loader.touchedPoint);

						TrailRepository repository = controller2.appContext.trailRepository;
						if (repository.isMapReady()) {
							LatLngBounds focusedArea = repository.mapView.getProjection().getVisibleRegion().latLngBounds;
							double longitude = location.longitude;
							Double outsideLatitude;
							if (focusedArea.getLatSouth() <= latitude && latitude <= focusedArea.getLatNorth()) {
								outsideLatitude = null;
							} else {
								outsideLatitude = latitude;
							}
							Double outsideLongitude;
							// The bounds are also tried shifted 360 degrees each way. For example,
							// with west 170 and east 190, longitude -175 falls in the shifted
							// range -190..-170 and counts as inside.
							if (focusedArea.getLonWest() <= longitude && longitude <= focusedArea.getLonEast()
									|| focusedArea.getLonWest() + 360.0 <= longitude && longitude <= focusedArea.getLonEast() + 360.0
									|| focusedArea.getLonWest() - 360.0 <= longitude && longitude <= focusedArea.getLonEast() - 360.0) {
								outsideLongitude = null;
							} else {
								outsideLongitude = longitude;
							}
							// Move the camera only along the axes on which the point left the visible area
							LatLng target = null;
							// If both axes are inside, it returns without moving. If only one is
							// outside, the other coordinate comes from the current camera target.
							if (outsideLatitude == null) {
								if (outsideLongitude == null) {
									return;
								}
								target = repository.mapView.getCameraPosition().target;
							} else if (outsideLongitude == null) {
								target = repository.mapView.getCameraPosition().target;
							}
							// When both axes are outside, target stays null and both coordinates
							// come from the point.
							repository.mapView.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(outsideLatitude != null ? outsideLatitude.doubleValue() : target.getLatitude(),
									outsideLongitude != null ? outsideLongitude.doubleValue() : target.getLongitude())));
						}
					}
				}
				return;
			}
			default:
				loader.processPending();
		}
	}
}
