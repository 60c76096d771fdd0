package unnamed;

import android.location.GnssStatus;

/**
 * A satellite status callback: of the follow-trail tracker (kind 0) or of the recorder (kind 2).
 * When no satellite is used in the fix any more, the fix counts as lost until the next location
 * arrives: the tracker clears its position and updates the status and radar; the recorder flushes
 * its queue and refreshes its state.
 */
public final class GnssCallback extends GnssStatus.Callback {
    public final Object owner;
    public final byte kind;

    public GnssCallback(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onSatelliteStatusChanged(GnssStatus status) {
        if (!(kind == 0 ? ((FollowTrailTracker) owner).hasFix : ((RecordingController) owner).hasFix)) {
            return;
        }
        for (int i = 0; i < status.getSatelliteCount(); i++) {
            if (status.usedInFix(i)) {
                return;
            }
        }
        if (kind == 0) {
            FollowTrailTracker tracker = (FollowTrailTracker) owner;
            tracker.hasFix = false;
            tracker.trailTracker.updateLocation(null, null);
            tracker.update(false, true, false, false, true, false);
        } else {
            RecordingController recorder = (RecordingController) owner;
            recorder.hasFix = false;
            recorder.recordingState.flush();
            recorder.refreshState(false, true, false, true, false);
        }
    }
}
