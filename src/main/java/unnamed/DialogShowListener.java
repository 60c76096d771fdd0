/*
 * Wires up the positive button of a dialog once it is shown, in one of two modes chosen by which
 * constructor ran. With a waypoint dialog, the button calls onDialogDismiss and then closes the
 * dialog. Otherwise the button is handed to the trail fragment with an ExportNameClickListener,
 * and the fragment shows the host's export progress or failure.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final TrailFragment fragment;
    public final AlertDialog dialog;

    public DialogShowListener(TrailFragment fragment, AlertDialog dialog) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    /** Kind 2: the OK button of the waypoint dialog keeps the waypoint. */
    public RecordWaypointDialogFragment waypointDialog;
    public AlertDialog alertDialog;

    public DialogShowListener(RecordWaypointDialogFragment waypointDialog, AlertDialog alertDialog, byte kind) {
        // Leaves fragment and dialog null, so onShow takes the waypoint branch; the kind argument
        // is not stored.
        this(null, null);
        this.waypointDialog = waypointDialog;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        if (waypointDialog != null) {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                waypointDialog.onDialogDismiss();
                alertDialog.dismiss();
            });
            return;
        }
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        TrailFragment fragment = this.fragment;

        fragment.positiveButton = button;
        fragment.positiveButton.setOnClickListener(new ExportNameClickListener(this));
        TrailFragment.TrailFragmentHost host = fragment.host;
        // A running export task takes precedence over a stored error.
        if (host.exportTask != null) {
            fragment.showState(fragment.binding.exporting);
        } else if (host.exportError != null) {
            fragment.showState(fragment.binding.exportFailed);
        }
    }
}
