package unnamed;

import java.util.ArrayList;

/**
 * Runs a search that stopped at its limit again with twice the limit, keeping the selection:
 * a type search when typeSets is set, else a name search.
 */
public final class LoadMoreAction implements Runnable {
    public final MapSearchController controller;
    public final ArrayList typeSets;
    public final String name;
    public final GeodesicLatLng origin;
    public final int limit;

    public LoadMoreAction(SearchResultsCallback callback, ArrayList typeSets, GeodesicLatLng origin, int limit) {
        this.controller = callback.controller;
        this.typeSets = typeSets;
        this.name = null;
        this.origin = origin;
        this.limit = limit;
    }

    public LoadMoreAction(SearchResultCallback callback, String name, GeodesicLatLng origin, int limit) {
        this.controller = callback.presenter;
        this.typeSets = null;
        this.name = name;
        this.origin = origin;
        this.limit = limit;
    }

    @Override
    public final void run() {
        if (typeSets != null) {
            controller.searchByTypes(typeSets, origin, limit * 2, true);
        } else {
            controller.searchByName(name, origin, limit * 2, true);
        }
        controller.refreshResults();
    }
}
