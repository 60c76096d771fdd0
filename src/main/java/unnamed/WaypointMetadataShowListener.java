/*
 * Set as the dialog's show listener, onShow makes this object the OK button's click handler, which
 * replaces the button's default close-on-click. onClick builds the edited waypoint, passes the
 * edit to the controller as a command, refreshes the UI and then closes the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Takes over the OK button of the waypoint dialog: the new name and symbol replace the selected
 * waypoint of the trail editor, as one step of its history.
 */
public final class WaypointMetadataShowListener implements DialogInterface.OnShowListener, View.OnClickListener {
    public final WaypointMetadataEditDialog fragment;
    public final AlertDialog dialog;

    public WaypointMetadataShowListener(WaypointMetadataEditDialog fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // An AlertDialog has no buttons until it is shown, so the listener is attached here.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        EditTrailController controller = fragment.appContext.editTrailController;
        IndexedPoint waypoint = controller.selectedWaypoint;
        TrailLayerBuilder session = controller.editSession;
        // With no selected waypoint or no edit session the edit is dropped, but the dialog still
        // closes below.
        if (waypoint != null && session != null) {
            String name = fragment.binding.nameText.getText().toString().trim();
            String symbol = fragment.getArguments().getString("");
            // A blank or whitespace-only name becomes null; the point and the flags come unchanged
            // from the selected waypoint.
            IndexedPoint edited = new IndexedPoint(waypoint.point, name.isEmpty() ? null : name, symbol, waypoint.flags);
            // List.indexOf gives -1 if the waypoint is not among the session's label items.
            controller.addCommand(new PendingOperation(controller, session.labelItems.indexOf(waypoint), waypoint, edited, (byte) 1));
            controller.refreshUi();
        }
        dialog.dismiss();
    }
}
