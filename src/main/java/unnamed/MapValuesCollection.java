/*
 * A view over the values of a MultiTable. Iteration, contains and size all defer to the table, so
 * the view follows the table's current contents.
 */
package unnamed;

import java.util.Iterator;

public final class MapValuesCollection extends FrozenCollection {
    public final transient MultiTable table;

    public MapValuesCollection(MultiTable table) {
        this.table = table;
    }

    @Override
    public final FrozenIterator frozenIterator() {
        return new ValuesIterator(this.table);
    }

    @Override
    public final boolean contains(Object obj) {
        return this.table.containsValue(obj);
    }

    @Override
    public final int copyIntoArray(Object[] array, int offset) {
        // Takes size elements of keysAndValues starting at index 1, treats each as a
        // FrozenCollection and has it copy its items at the running offset. For collections of 2
        // and 3 items starting at offset 0, the result is 5.
        PackedMap map = this.table.map;
        int size = map.size;
        FrozenListIterator it = new OffsetArrayList(map.keysAndValues, 1, size).listIterator(0);
        while (it.hasNext()) {
            offset = ((FrozenCollection) it.next()).copyIntoArray(array, offset);
        }
        return offset;
    }

    @Override
    public final Iterator iterator() {
        return new ValuesIterator(this.table);
    }

    @Override
    public final int size() {
        // Reports the table's totalSize rather than counting while iterating.
        return this.table.totalSize;
    }
}
