package unnamed;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One level of FeatureDecodeContext's cache: entries in order of use, oldest first.
 */
public final class PathMeasure {
    public final LinkedHashMap entries = new LinkedHashMap();

    /**
     * The entry of key or null; touch marks it as just used.
     */
    public final Object lookupEntry(Object key, boolean touch) {
        Object value = entries.get(key);
        if (value != null && touch) {
            entries.remove(key);
            entries.put(key, value);
        }
        return value;
    }

    /**
     * Stores the entry; touch makes it the latest used, otherwise an existing key keeps its place.
     */
    public final void putEntry(Object key, Object value, boolean touch) {
        if (touch) {
            entries.remove(key);
        }
        entries.put(key, value);
    }

    /**
     * Moves the oldest entries to weak references in weak until at most size are left.
     */
    public final void evictTo(int size, PathMeasure weak) {
        Iterator iterator = entries.entrySet().iterator();
        while (entries.size() > size && iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            weak.putEntry(entry.getKey(), new WeakReference(entry.getValue()), true);
            iterator.remove();
        }
    }
}
