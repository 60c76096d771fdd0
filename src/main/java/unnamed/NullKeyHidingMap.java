/*
 * A Map view over a delegate that hides any entry stored under a null key. containsKey, get, size
 * and isEmpty all ignore a null key. put, remove, putAll and clear pass straight through, so
 * writes can still change a null-key entry that those reads never show. values, containsValue and
 * hashCode are built on entrySet, so they see whatever the entry filter keeps.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NullKeyHidingMap extends BaseIntegerValue implements Map {
    public final Map delegate;

    public NullKeyHidingMap(Map map) {
        super((byte) 19);
        this.delegate = map;
    }

    @Override
    public final boolean containsKey(Object key) {
        return key != null && this.delegate.containsKey(key);
    }

    @Override
    public final Object get(Object key) {
        // Values under non-null keys must be Lists or null; any other value type makes this cast
        // throw ClassCastException.
        return key == null ? null : (List) this.delegate.get(key);
    }

    @Override
    public final Object put(Object key, Object obj) {
        // Unfiltered: a null key is stored in the delegate and is afterwards invisible to get,
        // containsKey and size.
        return this.delegate.put(key, obj);
    }

    @Override
    public final Object remove(Object key) {
        return this.delegate.remove(key);
    }

    @Override
    public final Set keySet() {
        return RuntimeHelper.filter(this.delegate.keySet(), Filters.KEYS);
    }

    @Override
    public final Collection values() {
        return new AbstractCollection() {
            @Override
            public Iterator iterator() {
                final Iterator it = entrySet().iterator();
                return new Iterator() {
                    @Override
                    public boolean hasNext() {
                        return it.hasNext();
                    }

                    @Override
                    public Object next() {
                        // Each value is read from the entrySet iterator, and remove deletes
                        // through that same iterator, so changes reach the delegate.
                        return ((Map.Entry) it.next()).getValue();
                    }

                    @Override
                    public void remove() {
                        it.remove();
                    }
                };
            }

            @Override
            public int size() {
                // Reports the outer map's size, which already leaves out a null-key entry.
                return NullKeyHidingMap.this.size();
            }
        };
    }

    @Override
    public final Set entrySet() {
        return RuntimeHelper.filter(this.delegate.entrySet(), Filters.ENTRIES);
    }

    @Override
    public final boolean equals(Object that) {
        // A non-null argument is compared by SharedUtils.mapEquals, with the other object passed
        // first.
        if (that == null) {
            return false;
        }
        return SharedUtils.mapEquals(that, this);
    }

    @Override
    public final int hashCode() {
        // The hash is taken over entrySet rather than the delegate, which is the same view that
        // values and containsValue read.
        return RuntimeHelper.hashCodeOf(entrySet());
    }

    @Override
    public final Object getDelegate() {
        return this.delegate;
    }

    @Override
    public final int size() {
        Map map = this.delegate;
        // Example: a delegate {null=a, k=b} has size 2, so this reports 1.
        return map.size() - (map.containsKey(null) ? 1 : 0);
    }

    @Override
    public final boolean isEmpty() {
        Map map = this.delegate;
        if (map.isEmpty()) {
            return true;
        }
        // A delegate whose only key is null counts as empty.
        if (map.size() == 1 && map.containsKey(null)) {
            return true;
        }
        return false;
    }

    @Override
    public final void putAll(Map map) {
        this.delegate.putAll(map);
    }

    @Override
    public final void clear() {
        this.delegate.clear();
    }

    @Override
    public final boolean containsValue(Object obj) {
        // Only the visible entries (non-null keys) are searched.
        Iterator iterator = ((UnionSet) entrySet()).iterator();
        // A null argument is matched with ==, so equals is never called on null.
        if (obj == null) {
            while (iterator.hasNext()) {
                if (((Map.Entry) iterator.next()).getValue() == null) {
                    return true;
                }
            }
        } else {
            while (iterator.hasNext()) {
                if (obj.equals(((Map.Entry) iterator.next()).getValue())) {
                    return true;
                }
            }
        }
        return false;
    }
}
