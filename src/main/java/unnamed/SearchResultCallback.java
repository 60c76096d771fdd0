/*
 * Turns map search results into the search section's list and the waypoint layer's labels, then
 * frames the camera on them. onSuccess clears earlier results, keeps at most maxResults features,
 * merges their bounding boxes, offers a LoadMoreAction when the list was cut, restores a
 * previously selected waypoint if one matches, and moves the camera. onFailure logs the error and
 * clears the running task. Both paths end with refreshResults, so the controller redraws after
 * either outcome.
 */
package unnamed;

import java.util.ArrayList;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.geojson.BoundingBox;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.Point;

import mitador.hikingtrailhk.R;

public final class SearchResultCallback extends SearchCallback {
    public final MapSearchController presenter;
    public final boolean keepSelection;
    public final byte maxResults;
    public final String query;
    public final GeodesicLatLng searchOrigin;

    public SearchResultCallback(MapSearchController presenter,
                         boolean keepSelection,
                         int maxResults,
                         String query,
                         GeodesicLatLng searchOrigin) {
        this.keepSelection = keepSelection;
        // Narrowed to a byte, so values above 127 wrap; e.g. 200 becomes -56, which onSuccess
        // treats as no limit.
        this.maxResults = (byte) maxResults;
        this.query = query;
        this.searchOrigin = searchOrigin;
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(ArrayList list) {
        MapSearchController mscPresenter = presenter;
        MapSearchSection data = mscPresenter.mapSearchSection;
        TrailLayerBuilder builder = mscPresenter.waypointLayer;
        AppContext env = mscPresenter.app;
        // With no search section, nothing is cleared or added, but refreshResults still runs at
        // the end.
        if (data != null) {
            IndexedPoint saveSelection = null;
            // The selected waypoint is remembered only when this layer's track is selected; the
            // selection is then cleared so it can be reapplied to the rebuilt labels.
            if (keepSelection && env.trailRepository.layerSync.isTrackSelected(builder)) {
                for (Object item : builder.labelItems) {
                    if (env.trailRepository.layerSync.isWaypointSelected((IndexedPoint) item)) {
                        saveSelection = (IndexedPoint) item;
                        break;
                    }
                }
                env.trailRepository.layerSync.setTrackSelection(null, null, null);
            }
            // Old items, the pending load-more action and old labels are dropped first, so each
            // callback replaces the results rather than appending to them.
            mscPresenter.mapSearchSection.items.clear();
            mscPresenter.mapSearchSection.pendingResult = null;
            builder.labelItems.clear();
            if (list != null && !list.isEmpty()) {
                // A maxResults of zero or less shows every result; e.g. a limit of 5 with 12
                // results shows 5 and offers more, while a limit of 20 with 12 results shows all
                // 12.
                int shownCount = maxResults <= 0 ? list.size() : Math.min(maxResults, list.size());
                LatLngBounds accumulate = null;
                for (int j = 0; j < shownCount; j++) {
                    Feature feature = (Feature) list.get(j);
                    String description = env.featureHelper.getDescription(feature);
                    GeodesicLatLng featureLocation;
                    // Point features use their point location; any other geometry uses
                    // ByteEncoder.getLongestLine.
                    if (feature.geometry() instanceof Point) {
                        featureLocation = ByteEncoder.getPointLocation(feature);
                    } else {
                        featureLocation = ByteEncoder.getLongestLine(feature);
                    }
                    MapSearchSection mscSection = mscPresenter.mapSearchSection;
                    mscSection.titleRes = R.string.search_result_search_result_map_search_section_title;
                    mscSection.items.add(new SearchResultItem(description, feature));
                    builder.labelItems.add(new IndexedPoint(featureLocation, description, null, (byte) 0));
                    BoundingBox bbox = feature.bbox();
                    // The bounds start from the first feature's box and grow by a union with each
                    // later box, so the camera can fit every shown result.
                    if (accumulate == null) {
                        accumulate = LatLngBounds.from(bbox.north(), bbox.east(), bbox.south(), bbox.west());
                    } else {
                        accumulate = accumulate.union(bbox.north(), bbox.east(), bbox.south(), bbox.west());
                    }
                }
                // Only a truncated list gets a load-more action, which carries the same query,
                // origin and limit.
                if (shownCount < list.size()) {
                    LoadMoreAction requestMoreAction = new LoadMoreAction(this, query, searchOrigin, maxResults);
                    mscPresenter.mapSearchSection.pendingResult = requestMoreAction;
                }
                if (saveSelection != null) {
                    for (Object item : builder.labelItems) {
                        IndexedPoint wp = (IndexedPoint) item;
                        // Uses IndexedPoint.equals to match the saved waypoint against the freshly
                        // built labels; the first match is selected again.
                        if (saveSelection.equals(wp)) {
                            env.trailRepository.layerSync.setTrackSelection(builder, wp, null);
                            break;
                        }
                    }
                }
                // The camera moves only while the controller is active and the map is ready, with
                // 30 dp of padding on each side.
                if (mscPresenter.active && mscPresenter.isMapReady()) {
                    int val = GeoUtils.dpToPx(env.context, 30);
                    int[] offsets = new int[]{val, val, val, val};
                    org.maplibre.android.maps.MapLibreMap map = mscPresenter.mapHelper.getMap();
                    CameraPosition position;
                    if (map == null) {
                        position = null;
                    } else {
                        position = map.getCameraForLatLngBounds(accumulate, offsets);
                    }
                    double zoom = position.zoom;
                    // When the fitting zoom is lower than the current zoom, the camera zooms out
                    // to fit; otherwise it only pans to the target, keeping the user's closer
                    // zoom.
                    if (zoom < mscPresenter.mapHelper.getCameraPosition().zoom) {
                        mscPresenter.mapHelper.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(position));
                    } else {
                        mscPresenter.mapHelper.getMap().moveCamera(CameraUpdateFactory.newLatLng(position.target));
                    }
                }
            } else {
                // A null or empty list sets the no-result error instead of adding items.
                mscPresenter.errorRes = R.string.search_error_no_result;
            }
            mscPresenter.mapSearchSection.task = null;
        }
        mscPresenter.refreshResults();
    }

    @Override
    public final void onFailure(Throwable th) {
        // A failure leaves the existing items and labels in place; only the task reference is
        // cleared.
        Logger2.e("Exception caught", th);
        MapSearchController mscPresenter = presenter;
        MapSearchSection data = mscPresenter.mapSearchSection;
        if (data != null) {
            data.task = null;
        }
        mscPresenter.refreshResults();
    }
}
