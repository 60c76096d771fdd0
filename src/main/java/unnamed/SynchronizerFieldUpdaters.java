/*
 * Static AtomicReferenceFieldUpdater instances for atomic reads and compare-and-set on reference
 * fields of Synchronizer and Waiter objects, all created once when the class initialises.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SynchronizerFieldUpdaters extends Assertions {

    public static final AtomicReferenceFieldUpdater threadUpdater;
    public static final AtomicReferenceFieldUpdater headUpdater;
    public static final AtomicReferenceFieldUpdater nextUpdater;
    public static final AtomicReferenceFieldUpdater stateUpdater;
    public static final AtomicReferenceFieldUpdater valueUpdater;

    static {
        // newUpdater checks that each named field exists, has the given type and is volatile. Any
        // mismatch fails class initialisation.
        threadUpdater = AtomicReferenceFieldUpdater.newUpdater(Synchronizer.class, Thread.class, "");
        headUpdater = AtomicReferenceFieldUpdater.newUpdater(Synchronizer.class, Synchronizer.class, "");
        nextUpdater = AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Synchronizer.class, "");
        stateUpdater = AtomicReferenceFieldUpdater.newUpdater(Waiter.class, ExecutorNode.class, "");
        valueUpdater = AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Object.class, "");
    }
}
