/*
 * Live set view over a CompactMap: mode 0 shows its entries, and any other mode shows its keys.
 * Each operation first asks the map for a delegate map. When one exists, the call goes to that
 * map's entry set or key set; otherwise it works directly on the map's key, value, entry and table
 * arrays. Changes made through the view change the map itself, and size and clear act on the map
 * in both modes.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapViewSet extends AbstractSet {

    public final byte mode;
    public final CompactMap backingMap;

    /**
     * Mode 1 stores the map without the null check that every other mode applies.
     */
    public MapViewSet(CompactMap backingMap, byte mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.backingMap = backingMap;
                return;
            default:
                Objects.requireNonNull(backingMap);
                this.backingMap = backingMap;
        }
    }

    @Override
    public final void clear() {
        switch (mode) {
            case 0:
                this.backingMap.clear();
                return;
            default:
                this.backingMap.clear();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        byte mode = this.mode;
        CompactMap backingMap = this.backingMap;
        switch (mode) {
            case 0:
                // Without a delegate, an entry is found by locating its key's slot with indexOf
                // and then comparing the value at the same index of valueArray with
                // Objects.equals. A stored null value therefore matches an entry whose value is
                // null.
                Map<Object, Object> delegate = backingMap.delegateOrNull();
                if (delegate != null) {
                    return delegate.entrySet().contains(obj);
                }
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    Object key = entry.getKey();
                    int index = backingMap.indexOf(key);
                    if (index != -1) {
                        Object[] values = backingMap.valueArray;
                        Objects.requireNonNull(values);
                        return Objects.equals(values[index], entry.getValue());
                    }
                }
                break;
            default:
                // In the key view, membership is simply the map's own key lookup.
                return backingMap.containsKey(obj);
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        byte mode = this.mode;
        CompactMap backingMap = this.backingMap;
        switch (mode) {
            case 0:
                Map<Object, Object> delegate = backingMap.delegateOrNull();
                // Without a delegate, iteration walks the compact arrays through
                // CompactMapIterator, which gets 1 for this entry view and 0 for the key view
                // below.
                return delegate != null ? delegate.entrySet().iterator() : new CompactMapIterator(backingMap, (byte) 1);
            default:
                Map<Object, Object> delegate2 = backingMap.delegateOrNull();
                return delegate2 != null ? delegate2.keySet().iterator() : new CompactMapIterator(backingMap, (byte) 0);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        boolean removed;
        byte mode = this.mode;
        CompactMap backingMap = this.backingMap;
        switch (mode) {
            case 0:
                Map<Object, Object> delegate = backingMap.delegateOrNull();
                if (delegate != null) {
                    return delegate.entrySet().remove(obj);
                }
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    // Removal from the arrays is tried only when needsAllocation is false;
                    // otherwise the method returns false.
                    if (!backingMap.needsAllocation()) {
                        int mask = backingMap.hashTableMask();
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        Object table = backingMap.table;
                        Objects.requireNonNull(table);
                        int[] entries = backingMap.entries;
                        Objects.requireNonNull(entries);
                        Object[] keys = backingMap.keyArray;
                        Objects.requireNonNull(keys);
                        Object[] values = backingMap.valueArray;
                        Objects.requireNonNull(values);
                        // removeEntry matches key and value together and returns the freed slot,
                        // or -1 if there is none. moveLastEntry is then called with that slot and
                        // the mask, before the count drops by one and metadata grows by 32.
                        int index = RendererFactory.removeEntry(key, value, mask, table, entries, keys, values);
                        if (index != -1) {
                            backingMap.moveLastEntry(index, mask);
                            backingMap.entryCount--;
                            backingMap.metadata += 32;
                            removed = true;
                            return removed;
                        }
                    }
                }
                removed = false;
                return removed;
            default:
                Map<Object, Object> delegate2 = backingMap.delegateOrNull();
                if (delegate2 != null) {
                    return delegate2.keySet().remove(obj);
                }
                // In the key view, removeKey returns the NOT_FOUND marker when the key is absent,
                // and that becomes false.
                if (backingMap.removeKey(obj) == CompactMap.NOT_FOUND) {
                    return false;
                }
                return true;
        }
    }

    @Override
    public final int size() {
        switch (mode) {
            case 0:
                return backingMap.size();
            default:
                return backingMap.size();
        }
    }
}
