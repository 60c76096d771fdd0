/*
 * Presents the part of a backing set whose elements pass a filter. Reads test elements as they go,
 * and writes go through to the backing set. Adds refuse elements the filter rejects. Every removal
 * touches only elements the filter accepts, so clear, remove, removeAll and retainAll leave hidden
 * backing elements alone. size and isEmpty cost a full or partial scan of the backing set.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

/**
 * Live view of a set that only exposes the elements accepted by the filter.
 */
public class FilteredSet extends AbstractCollection implements Set {

    public final Set delegate;

    public final ElementFilter predicate;

    public FilteredSet(Set delegate, ElementFilter predicate) {
        this.delegate = delegate;
        this.predicate = predicate;
    }

    @Override
    public final boolean add(Object element) {
        // The element must pass the filter before it is handed to the backing set.
        Assertions.checkArgument(predicate.matches(element));
        return delegate.add(element);
    }

    @Override
    public final boolean addAll(Collection elements) {
        for (Object element : elements) {
            // Every element is checked before the single addAll call on the backing set, not
            // interleaved with adding.
            Assertions.checkArgument(predicate.matches(element));
        }
        return delegate.addAll(elements);
    }

    @Override
    public final void clear() {
        Iterable delegate = this.delegate;
        boolean randomAccess = delegate instanceof RandomAccess;
        ElementFilter filter = this.predicate;
        // A random-access list is compacted in place, which avoids removing elements one by one
        // from the middle; any other collection uses iterator removal below.
        if (randomAccess && (delegate instanceof List)) {
            List list = (List) delegate;
            filter.getClass();
            // Compact the kept elements to the front, then cut off the tail.
            int writeIndex = 0;
            // Example: for [a, B, c] where only B matches, a stays at 0, B is skipped, c is copied
            // to index 1, then the tail from index 2 is cut, leaving [a, c].
            for (int readIndex = 0; readIndex < list.size(); readIndex++) {
                Object obj = list.get(readIndex);
                if (!filter.matches(obj)) {
                    // Copying is needed only after a matching element has been skipped; before
                    // that, readIndex equals writeIndex.
                    if (readIndex > writeIndex) {
                        try {
                            list.set(writeIndex, obj);
                        } catch (UnsupportedOperationException unused) {
                            // A list that refuses set hands the rest of the work to
                            // Strings.removeRemaining with the current write and read positions,
                            // and the method ends there.
                            Strings.removeRemaining(list, filter, writeIndex, readIndex);
                            return;
                        } catch (IllegalArgumentException unused2) {
                            // Same fallback when the list rejects the element passed to set.
                            Strings.removeRemaining(list, filter, writeIndex, readIndex);
                            return;
                        }
                    }
                    writeIndex++;
                }
            }
            // Everything from writeIndex onward is either a matching element or a stale copy of
            // one already moved forward.
            list.subList(writeIndex, list.size()).clear();
            return;
        }
        // Removes each matching element through the iterator, so the backing iterator must support
        // remove.
        Iterator it = delegate.iterator();
        filter.getClass();
        while (it.hasNext()) {
            if (filter.matches(it.next())) {
                it.remove();
            }
        }
    }

    @Override
    public final boolean contains(Object obj) {
        Collection delegate = this.delegate;
        delegate.getClass();
        boolean found = false;
        // A backing set that cannot test this type or null throws; that is treated as not found
        // instead of being passed on.
        try {
            found = delegate.contains(obj);
        } catch (ClassCastException unused) {
        } catch (NullPointerException unused2) {
        }
        // An element is in the view only if it is in the backing set and also passes the filter.
        return found ? predicate.matches(obj) : false;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        // Stops at the first element missing from the view; an empty argument gives true.
        for (Object element : collection) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object object) { return RuntimeHelper.setEquals(this, object); }

    @Override
    public final int hashCode() { return RuntimeHelper.hashCodeOf(this); }

    @Override
    public final boolean isEmpty() {
        // Returns false at the first element that passes the filter, and true if the scan ends
        // without one; i counts the rejected elements passed over.
        Iterator it = delegate.iterator();
        ElementFilter filter = predicate;
        Assertions.checkNotNull("predicate", filter);
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            if (!filter.matches(next)) {
                i++;
            } else if (i != -1) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    @Override
    public final Iterator iterator() {
        Iterator it = delegate.iterator();
        // These getClass calls fail fast with NullPointerException on a null iterator or filter,
        // before anything is wrapped.
        it.getClass();
        ElementFilter filter = predicate;
        filter.getClass();
        return new FilteringIterator(it, filter);
    }

    @Override
    public final boolean remove(Object object) {
        // Checking membership in the view first stops remove from deleting a backing element that
        // the filter hides.
        return contains(object) && delegate.remove(object);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        // Removes only elements that both pass the filter and appear in the argument; the result
        // tells whether any was removed.
        Iterator it = delegate.iterator();
        boolean changed = false;
        while (it.hasNext()) {
            Object next = it.next();
            if (predicate.matches(next) && collection.contains(next)) {
                it.remove();
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        Iterator it = delegate.iterator();
        boolean changed = false;
        while (it.hasNext()) {
            Object next = it.next();
            // Removes accepted elements that are missing from the argument; rejected elements
            // stay, whatever the argument holds.
            if (predicate.matches(next) && !collection.contains(next)) {
                it.remove();
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final int size() {
        // Scans the whole backing set on every call, so the cost grows with the backing size, not
        // the view's size.
        Iterator it = delegate.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            if (predicate.matches(next)) {
                i++;
            }
        }
        return i;
    }

    @Override
    public final Object[] toArray() {
        // The array holds what the filtered iterator yields, collected through
        // ViewUtils.drainToList.
        return ViewUtils.drainToList((ByteIterator) iterator()).toArray();
    }

    @Override
    public final Object[] toArray(Object[] array) {
        return ViewUtils.drainToList((ByteIterator) iterator()).toArray(array);
    }
}
