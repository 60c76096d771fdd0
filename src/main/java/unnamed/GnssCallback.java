package unnamed;

import android.location.GnssStatus;

/**
 * The satellite status callback of the follow-trail tracker (kind 0). When no satellite is used
 * in the fix any more, the fix counts as lost: the tracker's position is cleared and the status
 * and radar are updated.
 */
public final class GnssCallback extends GnssStatus.Callback {
    public final FollowTrailTracker tracker;
    public final byte kind;

    public GnssCallback(FollowTrailTracker tracker, byte kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public final void onSatelliteStatusChanged(GnssStatus status) {
        FollowTrailTracker tracker = this.tracker;
        if (!tracker.hasFix) {
            return;
        }
        for (int i = 0; i < status.getSatelliteCount(); i++) {
            if (status.usedInFix(i)) {
                return;
            }
        }
        tracker.hasFix = false;
        tracker.trailTracker.updateLocation(null, null);
        tracker.update(false, true, false, false, true, false);
    }
}
