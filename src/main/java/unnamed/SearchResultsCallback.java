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
    public final boolean skipFilterUpdate;
    public final int maxResults;
    public final ArrayList filterGroups;
    public final GeodesicLatLng searchLocation;
    public final MapSearchController controller;

    public SearchResultsCallback(MapSearchController mapSearchController, boolean z, int i, ArrayList arrayList, GeodesicLatLng geodesicLatLng) {
        this.skipFilterUpdate = z;
        this.maxResults = i;
        this.filterGroups = arrayList;
        this.searchLocation = geodesicLatLng;
        this.controller = mapSearchController;
    }

    @Override // unnamed.SearchCallback
    public final void onFailure(Throwable th) {
        SearchCallback.logError("Exception caught", th);
        MapSearchController mapSearchController = this.controller;
        MapSearchSection searchSection = mapSearchController.mapSearchSection;
        if (searchSection != null) {
            searchSection.task = null;
        }
        mapSearchController.refreshResults();
    }

    @Override // unnamed.SearchCallback
    public final void onSuccess(ArrayList arrayList) {
        LatLngBounds latLngBounds;
        IndexedPoint selectedItem;
        MapSearchController mapSearchController = this.controller;
        MapSearchSection searchSection = mapSearchController.mapSearchSection;
        TrailLayerBuilder trailLayerBuilder = mapSearchController.waypointLayer;
        AppContext env = mapSearchController.app;
        ArrayList arrayList2 = this.filterGroups;
        boolean z = this.skipFilterUpdate;
        if (searchSection != null) {
            // remember the selected result so it can be selected again after the refresh
            if (z && env.trailRepository.layerSync.isTrackSelected(trailLayerBuilder)) {
                Iterator it = trailLayerBuilder.labelItems.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        selectedItem = null;
                        break;
                    }
                    selectedItem = (IndexedPoint) it.next();
                    if (env.trailRepository.layerSync.isWaypointSelected(selectedItem)) {
                        break;
                    }
                }
                env.trailRepository.layerSync.setTrackSelection(null, null, null);
            } else {
                selectedItem = null;
            }
            mapSearchController.mapSearchSection.items.clear();
            mapSearchController.mapSearchSection.pendingResult = null;
            trailLayerBuilder.labelItems.clear();
            if (arrayList == null || arrayList.isEmpty()) {
                mapSearchController.errorRes = R.string.search_error_no_result;
            } else {
                int min = Math.min(this.maxResults, arrayList.size());
                LatLngBounds latLngBounds2 = null;
                for (int i = 0; i < min; i++) {
                    Feature feature = (Feature) arrayList.get(i);
                    String s = env.featureHelper.getTitle(feature);
                    boolean z2 = feature.geometry() instanceof Point;
                    env.featureHelper.getClass();
                    GeodesicLatLng geodesicLatLng = z2 ? ByteEncoder.getPointLocation(feature) : ByteEncoder.getLongestLine(feature);
                    MapSearchSection searchSection2 = mapSearchController.mapSearchSection;
                    searchSection2.titleRes = R.string.search_result_search_result_map_search_section_title;
                    searchSection2.items.add(new SearchResultItem(s, feature));
                    trailLayerBuilder.labelItems.add(new IndexedPoint(geodesicLatLng, s, null, (byte) 0));
                    BoundingBox bbox = feature.bbox();
                    if (latLngBounds2 == null) {
                        latLngBounds = LatLngBounds.from(bbox.north(), bbox.east(), bbox.south(), bbox.west());
                    } else {
                        latLngBounds = latLngBounds2.union(bbox.north(), bbox.east(), bbox.south(), bbox.west());
                    }
                    latLngBounds2 = latLngBounds;
                }
                if (min < arrayList.size()) {
                    mapSearchController.mapSearchSection.pendingResult = new LoadMoreAction(this, arrayList2, this.searchLocation, this.maxResults);
                }
                if (selectedItem != null) {
                    Iterator it2 = trailLayerBuilder.labelItems.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        IndexedPoint item = (IndexedPoint) it2.next();
                        if (selectedItem.equals(item)) {
                            env.trailRepository.layerSync.setTrackSelection(trailLayerBuilder, item, null);
                            break;
                        }
                    }
                }
                if (mapSearchController.active && mapSearchController.isMapReady()) {
                    int padding = GeoUtils.dpToPx(env.context, 30);
                    int[] paddings = new int[]{padding, padding, padding, padding};
                    org.maplibre.android.maps.MapLibreMap map = mapSearchController.mapHelper.getMap();
                    CameraPosition position;
                    if (map == null) {
                        position = null;
                    } else {
                        position = map.getCameraForLatLngBounds(latLngBounds2, paddings);
                    }
                    if (position.zoom < mapSearchController.mapHelper.getCameraPosition().zoom) {
                        mapSearchController.mapHelper.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(position));
                    } else {
                        mapSearchController.mapHelper.getMap().moveCamera(CameraUpdateFactory.newLatLng(position.target));
                    }
                }
            }
            mapSearchController.mapSearchSection.task = null;
        }
        if (!z) {
            // every group must match, a group matches when any of its rules does
            Expression[] expressionArr = new Expression[arrayList2.size()];
            Iterator it3 = arrayList2.iterator();
            int i2 = 0;
            while (it3.hasNext()) {
                Set<FeatureRule> set = (Set) it3.next();
                Expression[] expressionArr2 = new Expression[set.size()];
                Iterator<FeatureRule> it4 = set.iterator();
                int i3 = 0;
                while (it4.hasNext()) {
                    expressionArr2[i3] = it4.next().toFilter();
                    i3++;
                }
                expressionArr[i2] = new Expression("any", expressionArr2);
                i2++;
            }
            mapSearchController.typeFilter = new Expression("all", expressionArr);
            mapSearchController.queryFeatures(false);
        }
        mapSearchController.refreshResults();
    }
}
