/*
 * Stores slot data in one AtomicReferenceArray of 2 × xe.b entries, with each slot i's element at
 * index 2i and its state at 2i + 1. g moves a slot's state to a final value with compare-and-set
 * retries, clears the element and, for lower-half indices, signals g with a global position.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class bh extends u41 {

    public final AtomicReferenceArray h;
    public final ve g;

    public bh(long id, bh prev, ve g, int pointers) {
        super(id, prev, pointers);
        this.g = g;
        this.h = new AtomicReferenceArray<>(xe.b << 1);
    }

    @Override
    public final int f() {
        return xe.b;
    }

    @Override
    public final void g(int i, vm context) {
        // Indices of xe.b or more address the same slots with a flag; that flag picks xe.j over
        // xe.k and suppresses the signal in l.
        boolean upperHalf = i >= xe.b;
        if (upperHalf) {
            i -= xe.b;
        }
        int elementIndex = i << 1;
        h.get(elementIndex);
        while (true) {
            final Object state = k(i);
            if ((state instanceof fm1) || (state instanceof gm1)) {
                // A failed swap means another thread changed the state, so the loop reads it
                // again.
                if (!j(i, state, upperHalf ? xe.j : xe.k)) {
                    continue;
                }
                m(i, null);
                l(i, !upperHalf);
                return;
            } else {
                // States xe.i, xe.d and xe.l need no change and end the call; xe.j and xe.k only
                // need the element cleared.
                if (!(state == xe.i || state == xe.d || state == xe.l)) {
                    if (state == xe.j || state == xe.k) {
                        m(i, null);
                        return;
                    } else if (state == xe.g || state == xe.f) {
                        // Transient state: read the slot again
                        continue;
                    } else {
                        Logger3.report("unexpected state: ", state);
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Retries while the state still equals expected, and returns false only once another value is
     * present.
     */
    public final boolean j(int i, Object expected, Object updated) {
        int index = (i << 1) + 1;
        while (true) {
            if (h.compareAndSet(index, expected, updated)) {
                return true;
            }
            if (h.get(index) != expected) {
                return false;
            }
        }
    }

    public final Object k(int i) {
        return h.get((i << 1) + 1);
    }

    public final void l(int i, boolean signal) {
        if (signal) {
            long segmentSize = xe.b;
            // The global position is d × xe.b + i; e.g. with d 2, xe.b 32 and i 5 it is 69.
            g.t(d * segmentSize + i);
        }
        h();
    }

    public final void m(int i, c71 element) {
        h.set(i << 1, element);
    }

    public final void n(int i, bf4 state) {
        h.set((i << 1) + 1, state);
    }
}
