/*
 * Iterates a KeyedListView through the list iterator of its delegate list. It calls
 * validateIterator before each operation and keeps the owner's backing map counter in step when
 * elements are inserted.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

public final class ListViewIterator extends ViewIterator implements ListIterator {

    public final KeyedListView owner;

    public ListViewIterator(KeyedListView list, int index) {
        super(list, ((List) list.delegate).listIterator(index));
        this.owner = list;
    }

    @Override
    public final void add(Object obj) {
        // Emptiness must be read before the insert, since afterwards the list is never empty; only
        // an insert into an empty list triggers owner.addToMap().
        boolean isEmpty = this.owner.isEmpty();
        validateIterator();
        ((ListIterator) this.delegate).add(obj);
        // The backing map's totalSize goes up by one for each insert through this iterator.
        this.owner.backingMap.totalSize++;
        if (isEmpty) {
            this.owner.addToMap();
        }
    }

    @Override
    public final boolean hasPrevious() {
        validateIterator();
        return ((ListIterator) this.delegate).hasPrevious();
    }

    @Override
    public final int nextIndex() {
        validateIterator();
        return ((ListIterator) this.delegate).nextIndex();
    }

    @Override
    public final Object previous() {
        validateIterator();
        return ((ListIterator) this.delegate).previous();
    }

    @Override
    public final int previousIndex() {
        validateIterator();
        return ((ListIterator) this.delegate).previousIndex();
    }

    /**
     * set replaces an element without changing the count, so totalSize is left alone.
     */
    @Override
    public final void set(Object obj) {
        validateIterator();
        ((ListIterator) this.delegate).set(obj);
    }

    public ListViewIterator(KeyedListView list) {
        super(list);
        this.owner = list;
    }
}
