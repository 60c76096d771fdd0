package unnamed;

import android.view.View;

import mitador.hikingtrailhk.MyApplication;

/**
 * The buttons of the follow-trail status item. Kind 0 opens the alert settings. Kind 1 stops
 * following: the followed trail is cleared and saved, and the tracker's worker is ended, which
 * drops its trail and alerts.
 */
public final class StatusInfoClickListener implements View.OnClickListener {
    public final byte kind;

    public StatusInfoClickListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        AppContext appContext = MyApplication.appContext;
        if (kind == 0) {
            GeoUtils.showDialogFragment(new FollowTrailSettingDialog(), "follow_trail_setting", null, false);
            return;
        }
        FollowTrailTracker followTrailTracker = appContext.followTrailTracker;
        appContext.settings.followingTrailId = null;
        // Saving tells the tracker, which takes down the status, the notification and the GPS use.
        appContext.settings.save();
        TrailTracker trailTracker = followTrailTracker.trailTracker;
        synchronized (trailTracker) {
            if (trailTracker.thread != null) {
                trailTracker.thread = null;
                trailTracker.notify();
            }
        }
    }
}
