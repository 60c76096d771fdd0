package unnamed;

import java.util.TimerTask;

/**
 * Kind 0 ends the app's foreground time once the pause delay has passed; kind 1 wakes the trail
 * tracker every second while a follow alert waits or rings.
 */
public final class AlertTimerTask extends TimerTask {
    public final Object target;
    public final byte kind;

    public AlertTimerTask(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            AppLifecycleTracker tracker = (AppLifecycleTracker) target;
            synchronized (tracker) {
                if (tracker.pauseTimer != null) {
                    tracker.pauseTimer.cancel();
                    tracker.onPauseTimeout(tracker.pauseTimer);
                }
            }
        } else {
            // A reset request makes the worker look at its alerts again: a waiting alert that is
            // due starts ringing, and a ringing one stops once its alert time is over. (A notify
            // request would acknowledge the alerts and stop them at once.)
            TrailTracker tracker = (TrailTracker) target;
            synchronized (tracker) {
                tracker.resetQueue.setTarget(new Object());
                tracker.notify();
            }
        }
    }
}
