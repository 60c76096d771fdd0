package unnamed;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import androidx.fragment.app.DialogFragment;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

/**
 * The action buttons of the selection's detail in the context info panel. On a trail section:
 * kind 0 the trail's elevation profile, kind 1 follow the trail, kind 2 hide it. Kind 1 on a
 * selected waypoint, and kind 3 on a selected map feature, start a new trail from that point. On
 * a route search result: kind 4 starts a new trail along the route, kind 5 adds the route as a
 * track to the trail being edited.
 */
public final class TrailActionClickListener implements View.OnClickListener {
    public final RoutePathTouchListener selection;
    public final byte kind;

    public TrailActionClickListener(RoutePathTouchListener selection, byte kind) {
        this.selection = selection;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        HikingTrailMapActivity activity = HikingTrailMapActivity.instance;
        if (activity == null) {
            return;
        }
        IndexedPoint waypoint = selection.selectedWaypoint;
        if (kind == 3 || kind == 1 && waypoint != null) {
            if (kind == 3) {
                String title = selection.host.appContext.featureHelper.getTitle(selection.trailFeature);
                waypoint = new IndexedPoint(selection.trailPoint, title, null, (byte) 0);
            }
            WaypointEditFragment.newInstance(waypoint.point, waypoint.name, waypoint.symbol)
                    .show(activity.getSupportFragmentManager(), "new_trail");
            return;
        }
        if (kind == 4) {
            RouteTrailFragment.newInstance(selection.routePoints)
                    .show(activity.getSupportFragmentManager(), "new_trail");
            return;
        }
        if (kind == 5) {
            EditTrailController editor = selection.host.appContext.editTrailController;
            TrailLayerBuilder session = editor.editSession;
            if (session == null) {
                GeoUtils.showAlertDialog(activity, R.string.error, R.string.cannot_copy_trail_data_to_editor, false);
                return;
            }
            PathSegment2 track = new PathSegment2(new ArrayList(selection.routePoints));
            editor.addCommand(new SegmentAction(editor, session.iconItems.size(), track, (byte) 0));
            editor.selectTrack(track);
            editor.refreshUi();
            return;
        }
        Trail trail = selection.trackData != null ? selection.trackData.trail : null;
        if (trail == null) {
            return;
        }
        switch (kind) {
            case 0 -> {
                ElevationProfileDialog dialog = new ElevationProfileDialog();
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
                ElevationProfileDialog.ElevationDataFragment data = new ElevationProfileDialog.ElevationDataFragment();
                data.trail = trail;
                dialog.dataFragment = data;
                dialog.show(activity.getSupportFragmentManager(), "elevation_profile");
            }
            case 1 -> {
                TrailDetailFragment follow = new TrailDetailFragment();
                Bundle arguments = new Bundle();
                arguments.putLong("trailId", trail._id);
                follow.setArguments(arguments);
                activity.getSupportFragmentManager().beginTransaction().add(follow, "follow_trail").commit();
            }
            case 2 -> {
                selection.setTrackSelection(null, null, null);
                TrailRepository trails = selection.host;
                trails.hideTrail(trail);
                trails.refreshTrailsAsync();
            }
        }
    }
}
