package unnamed;

import android.location.GnssStatus;

/**
 * The recorder's satellite watch (kind 2): once no satellite is used in the fix any more, the fix
 * counts as lost until the next location arrives.
 */
public final class GnssStatusCallback extends GnssStatus.Callback {
    public final RecordingController owner;
    public final byte kind;

    public GnssStatusCallback(RecordingController owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onSatelliteStatusChanged(GnssStatus status) {
        if (!owner.hasFix) {
            return;
        }
        for (int i = 0; i < status.getSatelliteCount(); i++) {
            if (status.usedInFix(i)) {
                return;
            }
        }
        owner.hasFix = false;
        owner.recordingState.flush();
        owner.refreshState(false, true, false, true, false);
    }
}
