/*
 * Watches a player for a position that stops moving and reports an error when it stays still.
 * dispatch must be called repeatedly. While the player is in state 3, set to play when ready and
 * not suppressed, it takes a snapshot of the period uid, window index, ad group index and
 * position. Any change from the last snapshot restarts the timer and reschedules message 2; an
 * unchanged snapshot held long enough reports a StuckPlayerError through the host listener.
 * Leaving that playing condition cancels message 2 and clears the active flag.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class PositionThrottle {
    public boolean active;
    public final EventContext deps;
    public Object lastKey;
    public int lastIndex;
    public int lastSize;
    public long lastOffset;
    public long startTime;

    public PositionThrottle(EventContext eventContext) {
        this.deps = eventContext;
    }

    public final void dispatch() {
        EventContext eventContext = this.deps;
        PlaybackEngine player = (PlaybackEngine) eventContext.player;
        MessageDispatcher messageDispatcher = (MessageDispatcher) eventContext.dispatcher;
        if (player.getPlaybackState() == 3 && player.getPlayWhenReady() && player.getPlaybackSuppressionReason() == 0) {
            Object periodUid;
            PlaybackTimeline currentManifest = player.getCurrentTimeline();
            if (currentManifest.isEmpty()) {
                periodUid = null;
            } else {
                periodUid = currentManifest.getUidOfPeriod(player.getCurrentPeriodIndex());
            }
            int currentAdGroupIndex = player.getCurrentWindowIndex();
            int currentAdIndexInAdGroup = player.getCurrentAdGroupIndex();
            long currentPosition = player.getCurrentPositionUs();
            // Runs only when a period is known and the window index is -1: it fills the shared
            // selection with that period and subtracts Constants.toUs(0) from the position.
            if (!(periodUid == null || currentAdGroupIndex != -1)) {
                currentManifest.getPeriodByUid(periodUid, (TimedSelection) eventContext.selection);
                currentPosition -= Constants.toUs(0);
                currentAdGroupIndex = -1;
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // The first call after activation, or a difference in any tracked field, counts as
            // movement, so the timer restarts from now.
            if (!this.active || !Objects.equals(periodUid, this.lastKey) || currentAdGroupIndex != this.lastIndex || currentAdIndexInAdGroup != this.lastSize || currentPosition != this.lastOffset) {
                this.active = true;
                this.startTime = elapsedRealtime;
                this.lastKey = periodUid;
                this.lastIndex = currentAdGroupIndex;
                this.lastSize = currentAdIndexInAdGroup;
                this.lastOffset = currentPosition;
                messageDispatcher.removeMessages(2);
                // The delay is Integer.MAX_VALUE milliseconds, the same threshold the
                // still-position branch compares elapsed time against.
                messageDispatcher.handler.sendEmptyMessageDelayed(2, (long) Integer.MAX_VALUE);
            } else if (elapsedRealtime - this.startTime >= ((long) Integer.MAX_VALUE)) {
                // The position has not moved for the whole timeout: report a stuck player.
                PlaybackHost host = (PlaybackHost) eventContext.host;
                StuckPlayerError stuckPlayerError = new StuckPlayerError(2, Integer.MAX_VALUE);
                host.listener.reportError(PlaybackErrors.wrap(stuckPlayerError, 1003));
            }
        } else if (this.active) {
            // Removing message 2 stops a check that is already scheduled from firing once playback
            // leaves the watched state.
            messageDispatcher.removeMessages(2);
            this.active = false;
        }
    }
}
