/*
 * A queue backed by a LinkedList that hands almost every call to it; only add orders entries.
 * Entries of type 3 are placed among the other type 3 entries by descending priority, with ties
 * ordered by ascending order(), while all other entries go to the tail. offer and addAll append
 * directly without this ordering.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Queue;

public final class SortedLinkedQueue extends DelegatingCollection implements Queue, Collection {
  public final LinkedList items;

  public SortedLinkedQueue() {
    super((byte) 19);
    this.items = new LinkedList();
  }

  @Override
  public final Object delegate() {
    return this.items;
  }

  public final boolean add(Object o) {
    QueueEntry entry = (QueueEntry) o;
    // Entries of type 3 are kept in descending priority order; the displaced one moves on
    if (entry.type == 3) {
      ListIterator iterator =
          this.items.listIterator();
      while (iterator.hasNext()) {
        Object current = iterator.next();
        QueueEntry other = (QueueEntry) current;
        if (other.type == 3
            && (other.priority < entry.priority
                || (other.priority == entry.priority
                    && other.order() > entry.order()))) {
          iterator.set(entry);
          entry = (QueueEntry) current;
        }
      }
      // The last carried entry, or the new one if nothing was displaced, goes to the tail.
      this.items.add(entry);
    } else this.items.add(entry);

    return true;
  }

  public final boolean addAll(Collection c) {
    return this.items.addAll(c);
  }

  public final void clear() {
    this.items.clear();
  }

  public final boolean contains(Object obj) {
    return this.items.contains(obj);
  }

  public final boolean containsAll(Collection c) {
    return this.items.containsAll(c);
  }

  public final Object element() {
    return this.items.element();
  }

  public final boolean isEmpty() {
    return this.items.isEmpty();
  }

  public final Iterator iterator() {
    return this.items.iterator();
  }

  public final boolean offer(Object e) {
    return this.items.offer(e);
  }

  public final Object peek() {
    return this.items.peek();
  }

  public final Object poll() {
    return this.items.poll();
  }

  public final Object remove() {
    return this.items.remove();
  }

  public final boolean removeAll(Collection c) {
    return this.items.removeAll(c);
  }

  public final boolean retainAll(Collection c) {
    return this.items.retainAll(c);
  }

  public final int size() {
    return this.items.size();
  }

  public final Object[] toArray() {
    return this.items.toArray();
  }

  public final boolean remove(Object element) {
    return this.items.remove(element);
  }

  public final Object[] toArray(Object[] a) {
    return this.items.toArray(a);
  }
}
