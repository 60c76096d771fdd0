package unnamed;

/**
 * A change that TrailTracker's worker posts to the main thread, where the follow-trail tracker
 * shows it. Kind 0: the trail or the alerts changed, and every part is updated. Kind 1: only the
 * position moved, so the status and the radar are updated. Kind 2: the trail was renamed, so the
 * status and the notification message are updated.
 */
public final class TaskRunnable3 implements Runnable {
    public final TrailTracker tracker;
    public final byte kind;

    public TaskRunnable3(TrailTracker tracker, byte kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FollowTrailTracker followTrailTracker = tracker.app.followTrailTracker;
        switch (kind) {
            case 0:
                followTrailTracker.update(true, true, true, true, true, false);
                return;
            case 1:
                followTrailTracker.update(false, true, false, false, true, false);
                return;
            default:
                followTrailTracker.update(false, true, true, false, false, false);
        }
    }
}
