/*
 * Presents a map's keys as a set, taking order and elements from a key list and answering
 * membership by a lookup in the map. Iteration and asList share that list, and size comes from
 * map.j.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableMapKeySet extends ImmutableSet
{
	public final transient RegularImmutableMap map;
	public final transient RegularImmutableList list;

	public ImmutableMapKeySet(RegularImmutableMap map, RegularImmutableList list) {
		this.map = map;
		this.list = list;
	}

	@Override public qy1 a() {
		return list.listIterator(0);
	}

	@Override public boolean contains(Object object) {
		// A key counts as present only when map.get returns non-null for it.
		return map.get(object) != null;
	}

	@Override public ka4 asList() {
		return list;
	}

	@Override public boolean isPartialView() {
		return true;
	}

	@Override public int copyIntoArray(Object[] dst, int offset) {
		return list.copyIntoArray(dst, offset);
	}

	@Override public Iterator iterator() {
		return list.listIterator(0);
	}

	@Override public int size() {
		return map.j;
	}
}
