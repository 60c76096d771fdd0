/*
 * Lets two lists be walked together through a PairedIterator. Each iterator() call starts fresh
 * iterators on both lists, so the pair can be iterated more than once.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Iterates over two lists together.
 */
public final class PairedIterable implements Iterable {
    public final List firstList;
    public final List secondList;


    public PairedIterable(PairedListOwner owner, List firstList, List secondList) {
        this.firstList = firstList;
        this.secondList = secondList;
    }


    @Override
    public final Iterator iterator() {
        return new PairedIterator(firstList.iterator(), secondList.iterator());
    }
}
