/*
 * Passes start and stop down a tree of dispatchers held by LocationTracker hosts. Start
 * invalidates entries 7, 8 and 11, refreshes the host and then recurses into each child; stop only
 * recurses.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ChildDispatcher {

    public final LocationTracker host;

    public ChildDispatcher(LocationTracker locationTracker) {
        this.host = locationTracker;
    }

    public final void dispatchStart() {
        LocationTracker locationTracker = this.host;
        locationTracker.invalidator.invalidate(7);
        locationTracker.invalidator.invalidate(8);
        locationTracker.invalidator.invalidate(11);
        locationTracker.refresh();
        // A CopyOnWriteArrayList iterates over a snapshot, so children added or removed during
        // dispatch do not disturb the loop.
        for (ChildDispatcher child : (CopyOnWriteArrayList<ChildDispatcher>) locationTracker.childDispatchers) {
            child.dispatchStart();
        }
    }

    public final void dispatchStop() {
        for (ChildDispatcher child : (CopyOnWriteArrayList<ChildDispatcher>) this.host.childDispatchers) {
            child.dispatchStop();
        }
    }
}
