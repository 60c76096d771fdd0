/*
 * Global layout callback whose type byte picks its job: for 1 it keeps the edit overlay in step
 * with the edit toolbar and adjusts the map's top padding; for any other value it runs target as
 * an Action.
 */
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

                org.maplibre.android.maps.MapLibreMap map = activity.mapHolder.getMap();
                if (map != null) {
                    // Top padding is the gap between the two views' tops, e.g. a status container
                    // at 300 and a toolbar at 120 give 180; the left, right and bottom padding
                    // from getPadding are kept.
                    int paddingTop = activity.binding.statusInfoContainer.getTop() - activity.binding.editToolbar.getTop();
                    int[] paddings = map.getPadding();
                    // Padding is reset only when it differs, so layout passes with no change leave
                    // the map untouched.
                    if (paddings[1] != paddingTop) {
                        map.setPadding(paddings[0], paddingTop, paddings[2], paddings[3]);
                    }
                }
                break;
        }
    }
}
