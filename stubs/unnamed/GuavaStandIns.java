// Stand-ins for Guava's ImmutableMap internals (Guava is not served), under the obfuscated names that
// ElevationCalculator's ImmutableMap.Builder branch uses: the map (vb4), the duplicate-key report (la4),
// expandedCapacity (ea4) and checkEntryNotNull (gp1).
package unnamed;

import java.util.LinkedHashMap;

final class vb4 extends LinkedHashMap {
    static vb4 c(int count, Object[] entries, Object builder) {
        vb4 map = new vb4();
        for (int i = 0; i < count; i++) {
            map.put(entries[2 * i], entries[2 * i + 1]);
        }
        return map;
    }
}

final class la4 {
    final Object key;

    la4(Object key) {
        this.key = key;
    }

    RuntimeException a() {
        return new IllegalArgumentException("Multiple entries with same key: " + key);
    }
}

final class ea4 {
    static int d(int oldCapacity, int minCapacity) {
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
    }
}

final class gp1 {
    static void n(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
