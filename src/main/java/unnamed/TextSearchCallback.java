package unnamed;

import java.util.ArrayList;

import mitador.hikingtrailhk.R;

/**
 * Takes the names a text search found (best first) and looks for the places of the best one
 * around center; no name shows "Nothing found".
 */
public final class TextSearchCallback extends SearchCallback {
    public static final int LIMIT = 5;
    public final MapSearchController controller;
    public final GeodesicLatLng center;

    public TextSearchCallback(MapSearchController controller, GeodesicLatLng center) {
        this.controller = controller;
        this.center = center;
    }

    @Override
    public final void onSuccess(ArrayList names) {
        controller.mapSearchSection.task = null;
        if (names == null || names.isEmpty()) {
            controller.errorRes = R.string.search_error_no_result;
            controller.refreshResults();
            return;
        }
        controller.searchByName((String) names.get(0), center, LIMIT, false);
    }

    @Override
    public final void onFailure(Throwable error) {
        SearchCallback.logError("Exception caught", error);
        controller.mapSearchSection.task = null;
        controller.errorRes = R.string.search_error_no_result;
        controller.refreshResults();
    }
}
