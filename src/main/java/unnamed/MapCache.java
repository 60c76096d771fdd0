/*
 * Keeps a HashMap index next to the inherited entry map, so lookup answers from the index alone.
 * removeEntry removes from the parent first and then drops the key from the index.
 */
package unnamed;

import java.util.HashMap;

public final class MapCache extends IterableEntryMap {
    public final HashMap entriesByKey;

    public MapCache() {
        entriesByKey = new HashMap();
    }

    @Override
    public final MapEntry lookup(Object key) {
        return (MapEntry) entriesByKey.get(key);
    }

    @Override
    public final Object removeEntry(Object key) {
        Object value = super.removeEntry(key);
        entriesByKey.remove(key);
        return value;
    }

}
