/*
 * Bundles five reflective field updaters, for a thread, next, previous, state and value field, and
 * performs atomic operations through them. Each compare-and-set method hands its updater and its
 * three arguments to AtomicCas.compareAndSet, while the two setters call lazySet on their updater
 * directly.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FieldUpdaters extends AtomicOps {
    /**
     * The updaters are raw types, so a mismatch between an updater and the object passed in only
     * shows up at run time as a ClassCastException.
     */
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater prevUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public FieldUpdaters(AtomicReferenceFieldUpdater threadUpdater,
                         AtomicReferenceFieldUpdater nextUpdater,
                         AtomicReferenceFieldUpdater prevUpdater,
                         AtomicReferenceFieldUpdater stateUpdater,
                         AtomicReferenceFieldUpdater valueUpdater) {
        super();
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.prevUpdater = prevUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final boolean casPrev(SyncTarget prev, WaiterNode node, WaiterNode state) {
        return AtomicCas.compareAndSet(this.prevUpdater, prev, node, state);
    }

    @Override
    public final boolean casState(SyncTarget prev, StateNode node, StateNode state) {
        return AtomicCas.compareAndSet(this.stateUpdater, prev, node, state);
    }

    @Override
    public final boolean casValue(SyncTarget prev, Object node, Object state) {
        return AtomicCas.compareAndSet(this.valueUpdater, prev, node, state);
    }

    @Override
    public final void lazySetNext(WaiterNode current, WaiterNode next) {
        this.nextUpdater.lazySet(current, next);
    }

    @Override
    public final void lazySetThread(WaiterNode current, Thread next) {
        this.threadUpdater.lazySet(current, next);
    }
}
