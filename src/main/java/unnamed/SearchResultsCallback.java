/*
 * Receives the result of a map search for a MapSearchController. On success it rebuilds the search
 * section items and the waypoint label items from up to maxResults features, adds a load-more
 * action when results were cut off, restores an earlier waypoint selection and fits the camera.
 * Unless skipFilterUpdate is set, it then builds the controller's typeFilter from filterGroups and
 * re-queries. On both success and failure the section's task is cleared and refreshResults runs
 * last.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.style.expressions.Expression;
import org.maplibre.geojson.BoundingBox;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.Point;

import mitador.hikingtrailhk.R;

public final class SearchResultsCallback extends SearchCallback {
    /**
     * When true, the current waypoint selection is carried over and typeFilter is left as it is;
     * when false, the filter is rebuilt and features are queried again.
     */
    public final boolean skipFilterUpdate;
    public final int maxResults;
    /**
     * Each element is a Set of FeatureRule; also passed to LoadMoreAction for the next page.
     */
    public final ArrayList filterGroups;
    public final GeodesicLatLng searchLocation;
    public final MapSearchController controller;

    public SearchResultsCallback(MapSearchController controller, boolean skipFilterUpdate, int maxResults, ArrayList filterGroups, GeodesicLatLng searchLocation) {
        this.skipFilterUpdate = skipFilterUpdate;
        this.maxResults = maxResults;
        this.filterGroups = filterGroups;
        this.searchLocation = searchLocation;
        this.controller = controller;
    }

    @Override // unnamed.SearchCallback
    public final void onFailure(Throwable error) {
        SearchCallback.logError("Exception caught", error);
        MapSearchController mapSearchController = this.controller;
        MapSearchSection searchSection = mapSearchController.mapSearchSection;
        if (searchSection != null) {
            // The task is cleared only when a section exists, and refreshResults runs either way.
            searchSection.task = null;
        }
        mapSearchController.refreshResults();
    }

    @Override // unnamed.SearchCallback
    public final void onSuccess(ArrayList results) {
        IndexedPoint selectedItem;
        MapSearchController mapSearchController = this.controller;
        MapSearchSection searchSection = mapSearchController.mapSearchSection;
        TrailLayerBuilder trailLayerBuilder = mapSearchController.waypointLayer;
        AppContext env = mapSearchController.app;
        if (searchSection != null) {
            // remember the selected result so it can be selected again after the refresh
            if (this.skipFilterUpdate && env.trailRepository.layerSync.isTrackSelected(trailLayerBuilder)) {
                // Keeps the first label item the layer sync reports as selected, or null when none
                // is.
                Iterator iterator = trailLayerBuilder.labelItems.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        selectedItem = null;
                        break;
                    }
                    selectedItem = (IndexedPoint) iterator.next();
                    if (env.trailRepository.layerSync.isWaypointSelected(selectedItem)) {
                        break;
                    }
                }
                // The track selection is cleared before labelItems is emptied below, so it cannot
                // point at a removed item.
                env.trailRepository.layerSync.setTrackSelection(null, null, null);
            } else {
                selectedItem = null;
            }
            mapSearchController.mapSearchSection.items.clear();
            mapSearchController.mapSearchSection.pendingResult = null;
            trailLayerBuilder.labelItems.clear();
            // With no results, errorRes is set, no items are added, pendingResult stays null and
            // the camera does not move.
            if (results == null || results.isEmpty()) {
                mapSearchController.errorRes = R.string.search_error_no_result;
            } else {
                // For example, with maxResults 20 and 35 results, count is 20 and a LoadMoreAction
                // is set below; with 12 results all 12 are shown and none is set.
                int count = Math.min(this.maxResults, results.size());
                LatLngBounds bounds = null;
                for (int i = 0; i < count; i++) {
                    Feature feature = (Feature) results.get(i);
                    String title = env.featureHelper.getTitle(feature);
                    boolean isPoint = feature.geometry() instanceof Point;
                    env.featureHelper.getClass();
                    // Point features use their point location; every other geometry goes through
                    // ByteEncoder.getLongestLine.
                    GeodesicLatLng location = isPoint ? ByteEncoder.getPointLocation(feature) : ByteEncoder.getLongestLine(feature);
                    MapSearchSection searchSection2 = mapSearchController.mapSearchSection;
                    searchSection2.titleRes = R.string.search_result_search_result_map_search_section_title;
                    searchSection2.items.add(new SearchResultItem(title, feature));
                    trailLayerBuilder.labelItems.add(new IndexedPoint(location, title, null, (byte) 0));
                    BoundingBox bbox = feature.bbox();
                    // bounds grows to the union of every shown feature's bbox, passed in north,
                    // east, south, west order.
                    if (bounds == null) {
                        bounds = LatLngBounds.from(bbox.north(), bbox.east(), bbox.south(), bbox.west());
                    } else {
                        bounds = bounds.union(bbox.north(), bbox.east(), bbox.south(), bbox.west());
                    }
                }
                if (count < results.size()) {
                    // The action keeps this callback, the filter groups, the location and the page
                    // size for fetching more.
                    mapSearchController.mapSearchSection.pendingResult = new LoadMoreAction(this, this.filterGroups, this.searchLocation, this.maxResults);
                }
                if (selectedItem != null) {
                    Iterator iterator = trailLayerBuilder.labelItems.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        IndexedPoint item = (IndexedPoint) iterator.next();
                        // The earlier item was cleared from labelItems and every new item is a new
                        // instance, so a match relies on IndexedPoint.equals comparing contents;
                        // only the first match is selected.
                        if (selectedItem.equals(item)) {
                            env.trailRepository.layerSync.setTrackSelection(trailLayerBuilder, item, null);
                            break;
                        }
                    }
                }
                if (mapSearchController.active && mapSearchController.isMapReady()) {
                    // 30 dp, converted to pixels, pads all four sides of the fitted bounds.
                    int padding = GeoUtils.dpToPx(env.context, 30);
                    int[] paddings = new int[]{padding, padding, padding, padding};
                    org.maplibre.android.maps.MapLibreMap map = mapSearchController.mapHelper.getMap();
                    CameraPosition position;
                    if (map == null) {
                        position = null;
                    } else {
                        position = map.getCameraForLatLngBounds(bounds, paddings);
                    }
                    // The camera only zooms out, never in: with a current zoom of 14, a fit at 12
                    // moves to the fitted position, while a fit at 16 keeps zoom 14 and only
                    // recenters on the target.
                    if (position.zoom < mapSearchController.mapHelper.getCameraPosition().zoom) {
                        mapSearchController.mapHelper.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(position));
                    } else {
                        mapSearchController.mapHelper.getMap().moveCamera(CameraUpdateFactory.newLatLng(position.target));
                    }
                }
            }
            mapSearchController.mapSearchSection.task = null;
        }
        if (!this.skipFilterUpdate) {
            // every group must match, a group matches when any of its rules does
            Expression[] groupFilters = new Expression[this.filterGroups.size()];
            Iterator groupIterator = this.filterGroups.iterator();
            int groupIndex = 0;
            while (groupIterator.hasNext()) {
                Set<FeatureRule> rules = (Set) groupIterator.next();
                Expression[] ruleFilters = new Expression[rules.size()];
                Iterator<FeatureRule> ruleIterator = rules.iterator();
                int ruleIndex = 0;
                while (ruleIterator.hasNext()) {
                    ruleFilters[ruleIndex] = ruleIterator.next().toFilter();
                    ruleIndex++;
                }
                groupFilters[groupIndex] = new Expression("any", ruleFilters);
                groupIndex++;
            }
            // The filter is stored before queryFeatures runs with it.
            mapSearchController.typeFilter = new Expression("all", groupFilters);
            mapSearchController.queryFeatures(false);
        }
        // Runs even when there is no search section, so the results view is always refreshed.
        mapSearchController.refreshResults();
    }
}
