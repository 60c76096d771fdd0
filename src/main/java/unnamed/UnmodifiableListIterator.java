/*
 * Read-only ListIterator over a FixedList that moves a cursor between 0 and the list size taken at
 * construction. next reads at the cursor and then advances; previous steps back and then reads. At
 * either end both report through Log2.failNoSuchElement, and add and set always throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class UnmodifiableListIterator extends ByteIterator implements ListIterator {
    public int position;
    public final int size;
    public final FixedList list;

    public UnmodifiableListIterator(FixedList list, int start) {
        super((byte)1);
        int listSize = list.size();
        // start may equal the size, which puts the cursor after the last element; for size 3,
        // starts 0 to 3 are accepted.
        if (start >= 0 && start <= listSize) {
            // The size is fixed here, so hasNext does not see later changes to the list's size.
            this.size = listSize;
            this.position = start;
            this.list = list;
        } else {
            Log2.failIndex(CoroutineFrames.indexMessage(start, listSize, "index"));
            // Throwing null raises a NullPointerException if failIndex returns normally.
            throw null;
        }
    }

    public final Object getItem(int index) {
        return this.list.get(index);
    }

    public final boolean hasNext() {
        return position < size;
    }

    public final boolean hasPrevious() {
        return position > 0;
    }

    public final Object next() {
        Object item;
        if (this.hasNext()) {
            int current = position;
            // From position 1, next returns item 1 and leaves position at 2, so nextIndex then
            // gives 2 and previousIndex gives 1.
            position = current + 1;
            item = this.getItem(current);
        } else {
            Log2.failNoSuchElement();
            item = null;
        }

        return item;
    }

    public final int nextIndex() {
        return position;
    }

    public final Object previous() {
        Object item;
        if (this.hasPrevious()) {
            // Decrements before reading: from position 2, previous returns item 1 and leaves
            // position at 1.
            position = --position;
            item = this.getItem(position);
        } else {
            Log2.failNoSuchElement();
            item = null;
        }

        return item;
    }

    public final int previousIndex() {
        return position - 1;
    }

    public final void add(Object item) {
        throw new UnsupportedOperationException();
    }

    public final void set(Object item) {
        throw new UnsupportedOperationException();
    }
}
