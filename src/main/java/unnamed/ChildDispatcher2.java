/*
 * Walks a tree of LocationTracker hosts depth first: each dispatcher refreshes its own host, then
 * asks every dispatcher in that host's children list to do the same.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ChildDispatcher2 {
    public final LocationTracker host;

    public ChildDispatcher2(LocationTracker host) {
        this.host = host;
    }

    public final void notifyChildren() {
        LocationTracker host = this.host;
        host.refresh();
        for (ChildDispatcher2 child : (CopyOnWriteArrayList<ChildDispatcher2>) host.children) {
            child.notifyChildren();
        }
    }
}
