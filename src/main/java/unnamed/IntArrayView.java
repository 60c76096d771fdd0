/*
 * A fixed-size List<Integer> view over array[start, end). It boxes values on read and writes
 * through to the same array on set, without copying. Indexes passed in are relative to the view,
 * and results are turned back into view indexes by subtracting start. subList shares the array,
 * and equals and hashCode follow the List contract.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;
import java.util.Spliterator;
import java.util.Spliterators;

public final class IntArrayView extends AbstractList<Integer> implements RandomAccess, Serializable {
	public final int[] array;
	public final int start;
	public final int end;

	public IntArrayView(int start, int end, int[] array) {
		this.array = array;
		this.start = start;
		this.end = end;
	}

	@Override public int size() {
		return end - start;
    }

	@Override public boolean isEmpty() {
		// This relies on start < end; subList keeps to that by returning Collections.emptyList for
		// an empty range, and toString reads array[start] unconditionally.
		return false;
	}

    @Override public boolean contains(Object o) {
		if (o instanceof Integer) {
			final int i = (Integer)o;
			int k = start;
			while (true) {
				if (k >= end) {
					k = -1;
					break;
				}
				if (array[k] == i) {
					break;
				}
				k++;
			}
			return k != -1;
		}
		return false;
	}

    @Override public int indexOf(Object o) {
		if (o instanceof Integer) {
			final int i = (Integer)o;
			int k = start;
			while (true) {
				if (k >= end) {
					k = -1;
					break;
				}
				if (array[k] == i) {
					break;
				}
				k++;
			}
			if (k >= 0) {
				// Converts the array position back to a view index; for example, with start 2, a
				// match at array[4] returns 2.
				return k - start;
			}
		}
		return -1;
    }

 	@Override public int lastIndexOf(Object o) {
 		if (o instanceof Integer) {
 			final int i = (Integer)o;
 			for (int j = end-1; j >= start; j--) {
 				if (array[j] == i) {
 					return j - start;
 				}
 			}
 		}
 		return -1;
 	}

    @Override public Spliterator<Integer> spliterator() {
    	return Spliterators.spliterator(array, start, end, 0);
	}

	@Override public Integer get(int index) {
		wi0.f0(index, size());
		// View index 0 maps to array[start]; for example, with start 2 and end 5, get(1) returns
		// array[3].
		return array[index + start];
	}

	@Override public List<Integer> subList(int fromIndex, int toIndex) {
		wi0.i0(fromIndex, toIndex, size());
		// Offsets add to this view's start; for example, with a view over [2,5), subList(1,3)
		// gives a view over [3,5) of the same array.
		return fromIndex == toIndex ? Collections.emptyList() : new IntArrayView(fromIndex + start, toIndex + start, array);
	}

	@Override public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj instanceof IntArrayView) {
			final IntArrayView other = (IntArrayView)obj;
			final int size = size();
			if (other.size() != size) {
				return false;
			}
			for (int i = 0; i < size; i++) {
				if (array[i + start] != other.array[i + other.start]) {
					return false;
				}
			}
			return true;
		}
		// For other lists, AbstractList.equals compares elements one by one through iteration.
		return super.equals(obj);
	}

	@Override public int hashCode() {
		// Uses the List.hashCode formula, so it matches equal lists of other types; for example,
		// [1,2] gives (31*1+1)*31+2 = 994.
		int result = 1;
		for (int i = start; i < end; i++) {
			result = 31 * result + Integer.hashCode(array[i]);
		}
		return result;
	}

	@Override public String toString() {
		final int end = this.end;
		int i = start;
		final StringBuilder builder = new StringBuilder(5 * (end - i));
		builder.append('[').append(array[i]);
		while (++i < end) {
			builder.append(", ").append(array[i]);
		}
		return builder.append(']').toString();
	}

	@Override public Integer set(int index, Integer element) {
		wi0.f0(index, size());
		final int oldValue = array[index + start];
		array[index + start] = element;
		return oldValue;
	}
}
