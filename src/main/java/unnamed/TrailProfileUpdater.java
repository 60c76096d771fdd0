/*
 * Fills the elevation-profile dialog once its data is ready: the chart title, axis labels and
 * series, and the summary labels, each read from the dialog's dataFragment. A distance above 2000
 * switches the x axis label and scale to kilometres. The extra labels and the tab layout are shown
 * only when the data is marked loaded. The progress bar is always hidden and the scroll view shown
 * at the end. It sets views, so it must run on the thread that owns them.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import mitador.hikingtrailhk.LineChart;
import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

public final class TrailProfileUpdater implements Runnable {
  public final ProfileLoader fragment;

  public TrailProfileUpdater(ProfileLoader fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    ElevationProfileDialog dialog = this.fragment.dialog;
    boolean showInKm = shouldShowInKm(dialog);
    Trail trail = dialog.dataFragment.trail;
    // Falls back to the generic title when there is no trail or its name is empty.
    dialog.binding.chart.setTitle(trail != null && !TextUtils.isEmpty(trail.name) ? dialog.dataFragment.trail.name : dialog.appContext.context.getString(R.string.elevation_profile_title));
    dialog.binding.chart.setXAxisLabel(dialog.appContext.context.getString(showInKm ? R.string.elevation_profile_x_axis_label_in_km : R.string.elevation_profile_x_axis_label_in_meter));
    dialog.binding.chart.setYAxisLabel(dialog.appContext.context.getString(R.string.elevation_profile_y_axis_label));
    LineChart chart = dialog.binding.chart;
    ElevationProfileDialog.ElevationDataFragment elevationDataFragment = dialog.dataFragment;
    // Two series: the first pairs xValues with yValues and is drawn red, the second pairs samples
    // with markers and is drawn in lineColor. x values are scaled by 0.001 when shown in km.
    chart.setData(new List[]{elevationDataFragment.xValues, elevationDataFragment.samples}, new List[]{elevationDataFragment.yValues, elevationDataFragment.markers}, showInKm ? 0.001d : 1.0d, new int[]{Color.RED, ElevationProfileDialog.lineColor});
    dialog.binding.chart.setNoDataLabel(dialog.appContext.context.getString(R.string.elevation_profile_no_data));
    // Each label shows a pair as a/b and falls back to -/- when its first value is null. Here the
    // pair depends on distance alone, and minElevation is formatted alongside it.
    dialog.binding.secondLabel.setText(dialog.dataFragment.distance == null ? "-/-" : GeoUtils.formatLength(dialog.appContext.context, dialog.dataFragment.distance.doubleValue()) + "/" + GeoUtils.formatLength(dialog.appContext.context, dialog.dataFragment.minElevation.doubleValue()));
    // The second half shows - when only descent is null.
    dialog.binding.statusLabel.setText(dialog.dataFragment.maxElevation == null ? "-/-" : (dialog.dataFragment.maxElevation == null ? "-" : dialog.appContext.context.getString(R.string.elevation_in_meter, dialog.dataFragment.maxElevation)) + "/" + (dialog.dataFragment.descent == null ? "-" : dialog.appContext.context.getString(R.string.elevation_in_meter, dialog.dataFragment.descent)));
    dialog.binding.firstLabel.setText(dialog.dataFragment.ascent == null ? "-/-" : GeoUtils.formatAltitude(dialog.appContext.context, dialog.dataFragment.ascent) + "/" + GeoUtils.formatAltitude(dialog.appContext.context, dialog.dataFragment.avgGrade));
    dialog.updateEstimatedTime();
    if (dialog.dataFragment.loaded) {
      dialog.binding.timeLabel.setText(dialog.dataFragment.distance == null ? "-/-" : GeoUtils.formatLength(dialog.appContext.context, dialog.dataFragment.distance.doubleValue()) + "/" + GeoUtils.formatLength(dialog.appContext.context, dialog.dataFragment.startAltitude.doubleValue()));
      dialog.binding.elevationLabel.setText(dialog.dataFragment.endAltitude == null ? "-/-" : GeoUtils.formatAltitude(dialog.appContext.context, dialog.dataFragment.endAltitude) + "/" + GeoUtils.formatAltitude(dialog.appContext.context, dialog.dataFragment.gainRate));
      dialog.binding.distanceLabel.setText(dialog.dataFragment.lossRate == null ? "-/-" : (dialog.dataFragment.lossRate == null ? "-" : GeoUtils.formatAltitude(dialog.appContext.context, dialog.dataFragment.lossRate.doubleValue())) + "/" + (dialog.dataFragment.slope == null ? "-" : GeoUtils.formatAltitude(dialog.appContext.context, dialog.dataFragment.slope.doubleValue())));
      dialog.binding.descriptionLabel.setText(dialog.dataFragment.startTime == null ? "-" : GeoUtils.formatLocalTime(dialog.dataFragment.startTime));
      dialog.binding.tabLayout.setVisibility(View.VISIBLE);
    }
    dialog.binding.progressBar.setVisibility(View.GONE);
    dialog.binding.scrollView.setVisibility(View.VISIBLE);
  }

  private static boolean shouldShowInKm(ElevationProfileDialog dialog) {
    // The test is strictly greater, so a distance of exactly 2000 stays in metres; a null distance
    // also stays in metres.
    return dialog.dataFragment.distance != null && dialog.dataFragment.distance.doubleValue() > 2000.0d;
  }
}
