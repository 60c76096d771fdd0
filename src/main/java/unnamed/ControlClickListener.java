/*
 * Turns each press of a trail editor button into an action on the shared EditTrailController,
 * chosen by the fixed kind. Edits go through addCommand as undoable commands, while undo and redo
 * go straight to commandHistory. Saves enqueue the current editSession on waypointSyncThread, and
 * tool buttons set toolMode. Branches that finish with break end in one refreshUi call. Close,
 * save, the waypoint dialog and every early exit return without refreshing. With no editSession,
 * the edit and history buttons do nothing.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

import mitador.hikingtrailhk.HikingTrailMapActivity;

/**
 * The buttons of the trail editor; kind picks the button. Bar: 0 close, 1 save, 2 insert
 * (waypoint tool), 3 move (selection tool), 4 delete, 5 redo, 6 undo, 7 reverse. Selection
 * detail: 8 reverse the track, 9 delete it, 10 edit the waypoint, 11 delete it. 12 to 16 choose
 * the tools 1 to 5 (selection, waypoint, snapped path, simplified path, path cutter).
 */
public final class ControlClickListener implements View.OnClickListener {
    public final EditTrailController controller;
    public final byte kind;

    public ControlClickListener(EditTrailController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Read once, so every branch works on the same session even if the controller replaces it
        // during the press.
        TrailLayerBuilder session = controller.editSession;
        switch (kind) {
            case 0: {
                // Saves still queued are written after the editor closes.
                InterstitialAdHelper ad = controller.interstitialAd;
                controller.stopEditing();
                AlertSettings settings = controller.activity.settings;
                // A null trail id, once saved, is what the settings observer of kind 1 takes as
                // "editor closed".
                settings.editingTrailId = null;
                settings.save();
                if (ad != null) ad.show();
                return;
            }
            case 1:
                // Save queues the whole session and returns, so the screen is not refreshed.
                if (session != null) controller.waypointSyncThread.enqueue(session);
                return;
            case 2:
                // Bar kinds do not match tool numbers: insert selects tool 2 (waypoint) and move
                // selects tool 1 (selection).
                controller.toolMode = 2;
                break;
            case 3:
                controller.toolMode = 1;
                break;
            case 4:
            case 9:
            case 11:
                if (session == null) return;
                // Kind 4 deletes the selected track if there is one, otherwise the selected
                // waypoint. Kind 9 only ever deletes a track, and kind 11 only a waypoint. For
                // example, kind 9 with only a waypoint selected fails both tests, deletes nothing
                // and still refreshes.
                if (controller.selectedTrack != null && kind != 11) {
                    controller.addCommand(new SegmentAction(controller, session.iconItems.indexOf(controller.selectedTrack), controller.selectedTrack, (byte) 1));
                } else if (controller.selectedWaypoint != null && kind != 9) {
                    controller.addCommand(new WaypointAction(controller, session.labelItems.indexOf(controller.selectedWaypoint), controller.selectedWaypoint, (byte) 1));
                }
                break;
            case 5:
                if (session == null) return;
                controller.commandHistory.redo();
                // After stepping through history the session is queued again, so the stored trail
                // follows what undo or redo changed.
                controller.waypointSyncThread.enqueue(session);
                break;
            case 6:
                if (session == null) return;
                controller.commandHistory.undo();
                controller.waypointSyncThread.enqueue(session);
                break;
            case 7:
            case 8: {
                PathSegment2 track = controller.selectedTrack;
                if (session == null || track == null) return;
                // The points are copied before reversing, so the selected track keeps its order
                // and the command gets both the old and the reversed segment.
                ArrayList points = new ArrayList(track.points);
                Collections.reverse(points);
                controller.addCommand(new PendingOperation(controller, session.iconItems.indexOf(track), track, new PathSegment2(points), (byte) 0));
                break;
            }
            case 10: {
                IndexedPoint waypoint = controller.selectedWaypoint;
                AppCompatActivity activity = HikingTrailMapActivity.instance;
                // If there is no session, no selected waypoint or no live activity, the press is
                // ignored and no dialog opens.
                if (session == null || waypoint == null || activity == null) return;
                WaypointMetadataEditDialog dialog = new WaypointMetadataEditDialog();
                dialog.arguments.putString("name", waypoint.name);
                dialog.arguments.putString("", waypoint.symbol);
                dialog.arguments.putInt("color", session.trailColor);
                dialog.show(activity.getSupportFragmentManager(), "waypoint_metadata");
                return;
            }
            default:
                // Kinds 12 to 16 give tools 1 to 5, for example kind 14 gives 3 (snapped path).
                // Any unlisted kind also lands here.
                controller.toolMode = kind - 11;
                break;
        }
        controller.refreshUi();
    }
}
