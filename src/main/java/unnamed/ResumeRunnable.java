package unnamed;

import java.util.ArrayList;

/** Posted when the app comes to the foreground: hands each lifecycle listener to the dispatcher. */
public final class ResumeRunnable implements Runnable {
    public final AppLifecycleTracker tracker;

    public ResumeRunnable(AppLifecycleTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        ArrayList listeners;
        // A listener may remove itself while it runs, so the list is copied first.
        synchronized (tracker.listeners) {
            listeners = new ArrayList(tracker.listeners.listeners);
        }
        for (Object listener : listeners) {
            tracker.dispatcher.dispatch(listener);
        }
    }
}
