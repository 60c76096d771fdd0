/*
 * Iterates an arithmetic sequence of ints from first to last inclusive, boxing each value; removal
 * is not supported.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class RangeIterator implements Iterator, KMappedMarker {

    public final int step;
    public final int last;
    public boolean hasNextValue;
    public int nextValue;

    public RangeIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        // The range is empty when a positive step starts past last, or a non-positive step starts
        // below it; nextValue is then set to last and never returned.
        boolean z = false;
        if (step > 0) {
            if (first <= last) {
                z = true;
            }
        } else if (first >= last) {
            z = true;
        }
        this.hasNextValue = z;
        this.nextValue = !z ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNextValue;
    }

    @Override
    public final Object next() {
        int value = this.nextValue;
        // Iteration stops only when the current value equals last, so last must be first plus a
        // whole number of steps: first 1, last 5, step 2 yields 1, 3, 5.
        if (value == this.last) {
            if (this.hasNextValue) {
                this.hasNextValue = false;
            } else {
                Logger3.throwNoSuchElement();
                return null;
            }
        } else {
            this.nextValue += this.step;
        }
        return Integer.valueOf(value);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
