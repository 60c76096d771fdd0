/*
 * Builds five reflective field updaters once, at class initialization, so other code can
 * compare-and-set reference fields of WaiterNode and AsyncFuture without locks.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaterHolder extends AdapterSpec {

    public static final AtomicReferenceFieldUpdater<WaiterNode, Thread> threadUpdater;
    public static final AtomicReferenceFieldUpdater<WaiterNode, WaiterNode> headUpdater;
    public static final AtomicReferenceFieldUpdater<AsyncFuture, WaiterNode> nextUpdater;
    public static final AtomicReferenceFieldUpdater<AsyncFuture, ListenerNode> stateUpdater;
    public static final AtomicReferenceFieldUpdater<AsyncFuture, Object> valueUpdater;

    static {
        // Each updater is bound by field name and type, so the target field must stay a volatile
        // reference field of that name, or class initialization throws.
        threadUpdater = AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, Thread.class, "a");
        headUpdater = AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, WaiterNode.class, "b");
        nextUpdater = AtomicReferenceFieldUpdater.newUpdater(AsyncFuture.class, WaiterNode.class, "j");
        stateUpdater = AtomicReferenceFieldUpdater.newUpdater(AsyncFuture.class, ListenerNode.class, "i");
        valueUpdater = AtomicReferenceFieldUpdater.newUpdater(AsyncFuture.class, Object.class, "h");
    }
}
