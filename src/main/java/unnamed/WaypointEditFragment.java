/*
 * Prepares a new-trail metadata dialog for a single waypoint. newInstance stores the point's
 * coordinates, timestamp, optional elevation, name and symbol in the argument bundle.
 * buildWaypointModel later rebuilds an IndexedPoint from those same keys and wraps it in a Model.
 * resetTrailWaypoints removes the last waypoint of the current edit session and clears the track,
 * trail and route selections.
 */
package unnamed;

import android.os.Bundle;

import java.util.Collections;

import mitador.hikingtrailhk.MyApplication;
import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

public class WaypointEditFragment extends PendingAction {
    public WaypointEditFragment() {
        super();
    }

    public static WaypointEditFragment newInstance(
            GeodesicLatLng geodesicLatLng,
            String acquiredName,
            String acquiredSym
    ) {
        WaypointEditFragment fragment = new WaypointEditFragment();
        Trail trail = new Trail();
        trail.name = MyApplication.appContext.settings.newTrailName();
        fragment.initialize(R.string.trail_metadata_edit_dialog_new_title, trail);
        Bundle arguments = fragment.arguments;
        arguments.putDouble("waypoint.latitude", geodesicLatLng.latitude);
        arguments.putDouble("waypoint.longitude", geodesicLatLng.longitude);
        arguments.putLong("waypoint.timestamp", geodesicLatLng.time);
        // Elevation is stored only when present, and buildWaypointModel treats its absence as NaN.
        if (geodesicLatLng.hasAltitude()) {
            arguments.putDouble("waypoint.elevation", geodesicLatLng.altitude);
        }
        arguments.putString("waypoint.name", acquiredName);
        arguments.putString("waypoint.sym", acquiredSym);
        return fragment;
    }

    @Override
    public final Model buildWaypointModel() {
        Bundle arguments = this.arguments;
        double latitude = arguments.getDouble("waypoint.latitude");
        double longitude = arguments.getDouble("waypoint.longitude");
        long timestamp = arguments.getLong("waypoint.timestamp");
        double elevation = arguments.getDouble("waypoint.elevation", Double.NaN);
        String name = arguments.getString("waypoint.name");
        String sym = arguments.getString("waypoint.sym");
        // A missing elevation becomes hasAltitude false with altitude 0. For example, a stored
        // 350.0 gives hasAltitude true and altitude 350.0.
        IndexedPoint waypoint = new IndexedPoint(
                new GeodesicLatLng(latitude, longitude, timestamp, !Double.isNaN(elevation),
                        Double.isNaN(elevation) ? 0 : elevation),
                name, sym, (byte) 0
        );
        return new Model(
                null,
                Collections.singletonList(waypoint),
                null,
                (byte) 8
        );
    }

    @Override
    public final void resetTrailWaypoints() {
        AppContext appContext = this.appContext;
        EditTrailController editController = appContext.editTrailController;
        TrailLayerBuilder trackData = editController.editSession;
        // This guard against no session or an empty list keeps the index size()-1 from being -1.
        if (trackData != null && !trackData.labelItems.isEmpty()) {
            editController.removeWaypoint(trackData.labelItems.size() - 1,
                    (IndexedPoint) StringUtils2.elementFromEnd(editController.editSession.labelItems, 1));
            // The UI is refreshed only after a waypoint was removed.
            editController.refreshUi();
        }
        // Selections are cleared whether or not a waypoint was removed.
        appContext.trailRepository.layerSync.setTrackSelection(null, null, null);
        appContext.trailRepository.layerSync.setTrailSelection(null, null);
        appContext.trailRepository.layerSync.clearRouteSelection();
    }
}
