package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import mitador.hikingtrailhk.R;

/**
 * Shown by the follow-trail tracker while an off-track or near-waypoint alert rings and the app is
 * in front. OK acknowledges the alert, which stops the ringing; the tracker dismisses the dialog
 * once no alert rings.
 */
public final class FollowTrailAlertDialog extends BaseDialogFragment {
    public FollowTrailAlertDialogViewBinding binding;
    public boolean offTrack;
    public boolean nearWaypoint;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FollowTrailTracker tracker = appContext.followTrailTracker;
        // A dialog the system made again after a configuration change takes the place of the old
        // one, and shows what the tracker reports.
        tracker.alertDialog = this;
        offTrack = tracker.trailTracker.routeAlertActive;
        nearWaypoint = tracker.trailTracker.waypointAlertActive;
        binding = (FollowTrailAlertDialogViewBinding) BindingInflater.inflate(LayoutInflater.from(getHostActivity()),
                R.layout.follow_trail_alert_dialog_view, null, false, null);
        showAlerts();
        // Only OK closes the dialog, so an alert is not left ringing by a stray touch.
        setCancelable(false);
        return new AlertDialog.Builder(getHostActivity())
                .setTitle(R.string.app_name)
                .setView(binding.root)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    TrailTracker trailTracker = appContext.followTrailTracker.trailTracker;
                    if (trailTracker.routeAlertActive | trailTracker.waypointAlertActive) {
                        trailTracker.notifyTrailChanged();
                    }
                })
                .create();
    }

    public final void updateAlerts(boolean offTrack, boolean nearWaypoint) {
        this.offTrack = offTrack;
        this.nearWaypoint = nearWaypoint;
        if (binding != null) {
            showAlerts();
        }
    }

    private void showAlerts() {
        StringBuilder message = new StringBuilder();
        if (offTrack) {
            message.append(appContext.context.getString(R.string.follow_trail_alert_off_track));
        }
        if (nearWaypoint) {
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append(appContext.context.getString(R.string.follow_trail_alert_near_waypoint));
        }
        binding.alertMessage.setText(message);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FollowTrailTracker tracker = appContext.followTrailTracker;
        if (tracker.alertDialog == this) {
            tracker.alertDialog = null;
        }
    }
}
