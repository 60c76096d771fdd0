/*
 * Builds the new-trail dialog for a route: newInstance names a fresh Trail with the settings' next
 * trail name and stores the route in the arguments. buildWaypointModel later reads the route back
 * as the model's single PathSegment2, and resetTrailWaypoints clears the route selection on the
 * map layers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mitador.hikingtrailhk.MyApplication;
import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

/**
 * The new-trail dialog for a route search result: the new trail has the route as its one track.
 */
public class RouteTrailFragment extends PendingAction {
    public static RouteTrailFragment newInstance(List<GeodesicLatLng> route) {
        RouteTrailFragment fragment = new RouteTrailFragment();
        Trail trail = new Trail();
        trail.name = MyApplication.appContext.settings.newTrailName();
        fragment.initialize(R.string.trail_metadata_edit_dialog_new_title, trail);
        // The key must match the one buildWaypointModel reads. The list is copied into an
        // ArrayList because putParcelableArrayList takes only that type.
        fragment.arguments.putParcelableArrayList("route", new ArrayList<>(route));
        return fragment;
    }

    @Override
    public final Model buildWaypointModel() {
        ArrayList<GeodesicLatLng> route = arguments.getParcelableArrayList("route");
        return new Model(null, null, Collections.singletonList(new PathSegment2(route)), (byte) 8);
    }

    @Override
    public final void resetTrailWaypoints() {
        appContext.trailRepository.layerSync.clearRouteSelection();
    }
}
