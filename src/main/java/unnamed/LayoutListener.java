package unnamed;

import android.view.ViewTreeObserver;

import mitador.hikingtrailhk.HikingTrailMapActivity;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final byte type;
    public final Object target;

    public LayoutListener(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override public final void onGlobalLayout() {
        switch (type) {
            default:
                ((Action) target).run();
                break;
            case 1:
                HikingTrailMapActivity activity = (HikingTrailMapActivity) target;

                // keep the mirrored view's visibility in sync with the reference view
                ActivityLayoutViews views = activity.binding;
                if (views.editOverlay.getVisibility() != views.editToolbar.getVisibility()) {
                    views.editOverlay.setVisibility(views.editToolbar.getVisibility());
                }

                org.maplibre.android.maps.MapLibreMap mapFragment = activity.mapHolder.getMap();
                if (mapFragment != null) {
                    int paddingTop2 = activity.binding.statusInfoContainer.getTop() - activity.binding.editToolbar.getTop();
                    int[] paddings = mapFragment.getPadding();
                    if (paddings[1] != paddingTop2) {
                        mapFragment.setPadding(paddings[0], paddingTop2, paddings[2], paddings[3]);
                    }
                }
                break;
        }
    }
}
