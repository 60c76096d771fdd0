/*
 * Presents a SortedSet view of a delegate set that shows only the elements the predicate accepts.
 * Range views wrap the delegate's own range views with the same predicate. The delegate must
 * actually be a SortedSet, or the casts fail.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;

public final class FilteredSortedSet extends FilteredSet implements SortedSet {
	public FilteredSortedSet(Set set, ElementPredicate predicate) {
		super(set, predicate);
	}

	@Override
	public final Comparator comparator() {
		return ((SortedSet) this.delegate).comparator();
	}

	@Override
	public final Object first() {
		// Scans in ascending order and returns the first element that passes; if none passes,
		// Log2.noSuchElement is reached.
		Iterator it = this.delegate.iterator();
		it.getClass();
		ElementPredicate predicate = this.predicate;
		predicate.getClass();
		while (it.hasNext()) {
			Object element = it.next();
			if (predicate.test(element)) {
				return element;
			}
		}
		Log2.noSuchElement();
		return null;
	}

	@Override
	public final SortedSet headSet(Object element) {
		return new FilteredSortedSet(((SortedSet) this.delegate).headSet(element), this.predicate);
	}

	@Override
	public final Object last() {
		// Walks downward: if the largest element fails, the search narrows to the part below it.
		// For example, with {1,2,3} and an even-number test, 3 fails, headSet(3) is {1,2}, and 2
		// is returned. With no passing element, last() eventually runs on an empty set.
		SortedSet downsizedSet = (SortedSet) this.delegate;
		while (true) {
			Object element = downsizedSet.last();
			if (this.predicate.test(element)) {
				return element;
			}
			downsizedSet = downsizedSet.headSet(element);
		}
	}

	@Override
	public final SortedSet subSet(Object fromElement, Object toElement) {
		return new FilteredSortedSet(((SortedSet) this.delegate).subSet(fromElement, toElement), this.predicate);
	}

	@Override
	public final SortedSet tailSet(Object fromElement) {
		return new FilteredSortedSet(((SortedSet) this.delegate).tailSet(fromElement), this.predicate);
	}
}
