package unnamed;

import android.text.TextUtils;

import java.util.List;

import mitador.hikingtrailhk.LineChart;
import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

public final class TrailProfileUpdater implements Runnable {
  public final ElevationProfileTask fragment;

  public TrailProfileUpdater(ElevationProfileTask fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    ElevationProfileDialog dialog = this.fragment.dialog;
    boolean showInKm = shouldShowInKm(dialog);
    Trail trail = dialog.dataFragment.trail;
    dialog.binding.chart.setTitle(trail != null && !TextUtils.isEmpty(trail.name) ? dialog.dataFragment.trail.name : dialog.contextHolder.context.getString(R.string.elevation_profile_title));
    dialog.binding.chart.setXAxisLabel(dialog.contextHolder.context.getString(showInKm ? R.string.elevation_profile_x_axis_label_in_km : R.string.elevation_profile_x_axis_label_in_meter));
    dialog.binding.chart.setYAxisLabel(dialog.contextHolder.context.getString(R.string.elevation_profile_y_axis_label));
    LineChart chart = dialog.binding.chart;
    ElevationProfileDialog.ElevationDataFragment elevationDataFragment = dialog.dataFragment;
    chart.setData(new List[]{elevationDataFragment.xValues, elevationDataFragment.samples}, new List[]{elevationDataFragment.yValues, elevationDataFragment.markers}, showInKm ? 0.001d : 1.0d, new int[]{-65536, ElevationProfileDialog.lineColor});
    dialog.binding.chart.setNoDataLabel(dialog.contextHolder.context.getString(R.string.elevation_profile_no_data));
    dialog.binding.distanceAscentText.setText(dialog.dataFragment.distanceKm == null ? "-/-" : GeoUtils.formatLength(dialog.contextHolder.context, dialog.dataFragment.distanceKm.doubleValue()) + "/" + GeoUtils.formatLength(dialog.contextHolder.context, dialog.dataFragment.ascentM.doubleValue()));
    dialog.binding.descentMinText.setText(dialog.dataFragment.descentM == null ? "-/-" : (dialog.dataFragment.descentM == null ? "-" : dialog.contextHolder.context.getString(R.string.elevation_in_meter, dialog.dataFragment.descentM)) + "/" + (dialog.dataFragment.minElevation == null ? "-" : dialog.contextHolder.context.getString(R.string.elevation_in_meter, dialog.dataFragment.minElevation)));
    dialog.binding.gradeText.setText(dialog.dataFragment.maxElevation == null ? "-/-" : GeoUtils.formatGrade(dialog.contextHolder.context, dialog.dataFragment.maxElevation) + "/" + GeoUtils.formatGrade(dialog.contextHolder.context, dialog.dataFragment.avgGrade));
    dialog.updateEstimatedTime();
    if (dialog.dataFragment.loaded) {
      dialog.binding.distanceStartText.setText(dialog.dataFragment.distanceKm == null ? "-/-" : GeoUtils.formatLength(dialog.contextHolder.context, dialog.dataFragment.distanceKm.doubleValue()) + "/" + GeoUtils.formatLength(dialog.contextHolder.context, dialog.dataFragment.startAltitude.doubleValue()));
      dialog.binding.endGainText.setText(dialog.dataFragment.endAltitude == null ? "-/-" : GeoUtils.formatGain(dialog.contextHolder.context, dialog.dataFragment.endAltitude) + "/" + GeoUtils.formatGain(dialog.contextHolder.context, dialog.dataFragment.gainRate));
      dialog.binding.lossSlopeText.setText(dialog.dataFragment.lossRate == null ? "-/-" : (dialog.dataFragment.lossRate == null ? "-" : GeoUtils.formatSlope(dialog.contextHolder.context, dialog.dataFragment.lossRate.doubleValue())) + "/" + (dialog.dataFragment.slope == null ? "-" : GeoUtils.formatSlope(dialog.contextHolder.context, dialog.dataFragment.slope.doubleValue())));
      dialog.binding.startTimeText.setText(dialog.dataFragment.startTime == null ? "-" : GeoUtils.formatTime(dialog.dataFragment.startTime));
      dialog.binding.timeRow.setVisibility(0);
    }
    dialog.binding.loadingView.setVisibility(8);
    dialog.binding.contentView.setVisibility(0);
  }

  private static boolean shouldShowInKm(ElevationProfileDialog dialog) {
    return dialog.dataFragment.distanceKm != null && dialog.dataFragment.distanceKm.doubleValue() > 2000.0d;
  }
}
