/*
 * Keeps a queue of event timestamps for each key, keyed by id and event type, and bounds the
 * queues in three ways set by ConfigHolder2 flags: a maximum count per key, a maximum age per
 * event type, and a total count across all keys. recordEvent appends a timestamp, trims that key's
 * queue, calls pruneExpired, then evicts the oldest timestamps overall until the total cap holds.
 * Event types other than 1, 2 and 3 are never stored.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RequestRateLimiter {
    /**
     * Maps each OnDeviceStorageKey to an ArrayDeque of Long timestamps in insertion order, since
     * recordEvent only appends at the tail.
     */
    public final ConcurrentHashMap timestampsByKey;

    public RequestRateLimiter() {
        this.timestampsByKey = new ConcurrentHashMap();
    }

    /**
     * Removes timestamps older than the TTL flag for their event type, measured against the
     * current wall clock, and drops keys whose queue ends up empty. Example: with a TTL of 1000
     * and now at 5000, 3000 and 3999 are removed but 4000 is kept.
     */
    public final void pruneExpired() {
        Clock.SYSTEM.getClass();
        long now = System.currentTimeMillis();
        Iterator iterator = this.timestampsByKey.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            OnDeviceStorageKey key = (OnDeviceStorageKey) entry.getKey();
            ArrayDeque timestamps = (ArrayDeque) entry.getValue();
            int eventType = key.eventType;
            long maxAge;
            if (eventType != 0) {
                if (eventType != 1) {
                    if (eventType != 2) {
                        if (eventType != 3) {
                            maxAge = 0L;
                        } else {
                            maxAge = (Long) ConfigHolder2.INSTANCE.flags.get(FlagKeys.EVENT_TYPE_3_TTL_MILLIS);
                        }
                    } else {
                        maxAge = (Long) ConfigHolder2.INSTANCE.flags.get(FlagKeys.EVENT_TYPE_2_TTL_MILLIS);
                    }
                } else {
                    maxAge = (Long) ConfigHolder2.INSTANCE.flags.get(FlagKeys.EVENT_TYPE_1_TTL_MILLIS);
                }
            } else {
                maxAge = 0L;
            }
            // A TTL of zero removes the whole entry. Type 0 and unknown types always get zero.
            if (maxAge == 0L) {
                iterator.remove();
                maxAge = 0L;
            }
            if (maxAge <= 0L) continue;
            // Timestamps are kept oldest first, so stop at the first one still in range
            Iterator timestampIterator = timestamps.iterator();
            while (timestampIterator.hasNext() && now - (Long) timestampIterator.next() > maxAge) {
                timestampIterator.remove();
            }
            if (!timestamps.isEmpty()) continue;
            iterator.remove();
        }
    }

    /**
     * Synchronized so that concurrent callers do not interleave the trim and eviction passes over
     * the shared map. Does nothing while the limiter flag is off.
     */
    public final synchronized void recordEvent(int eventType, long id, long timestamp) {
        ConfigHolder2 configHolder2 = ConfigHolder2.INSTANCE;
        if (!((Boolean) configHolder2.flags.get(FlagKeys.EVENT_LIMITER_ENABLED)).booleanValue()) {
            return;
        }
        // A type 2 event first consumes the oldest type 1 timestamp for the same id, and removes
        // that key once its queue is empty.
        if (eventType == 2) {
            OnDeviceStorageKey firstKey = new OnDeviceStorageKey(id, 1);
            ConcurrentHashMap concurrentHashMap = this.timestampsByKey;
            ArrayDeque arrayDeque = (ArrayDeque) concurrentHashMap.get(firstKey);
            if (!(arrayDeque == null || arrayDeque.isEmpty())) {
                arrayDeque.removeFirst();
                if (arrayDeque.isEmpty()) {
                    concurrentHashMap.remove(firstKey);
                }
            }
            eventType = 2;
        }
        OnDeviceStorageKey key = new OnDeviceStorageKey(id, eventType);
        int maxCount;
        if (eventType != 0) {
            if (eventType != 1) {
                if (eventType != 2) {
                    if (eventType != 3) {
                        maxCount = 0;
                    } else {
                        maxCount = ((Integer) configHolder2.flags.get(FlagKeys.EVENT_TYPE_3_MAX_COUNT)).intValue();
                    }
                } else {
                    maxCount = ((Integer) configHolder2.flags.get(FlagKeys.EVENT_TYPE_2_MAX_COUNT)).intValue();
                }
            } else {
                maxCount = ((Integer) configHolder2.flags.get(FlagKeys.EVENT_TYPE_1_MAX_COUNT)).intValue();
            }
        } else {
            maxCount = 0;
        }
        // A cap of zero or less stores nothing, and this covers type 0 and unknown types.
        if (maxCount <= 0) {
            return;
        }
        ConcurrentHashMap concurrentHashMap = this.timestampsByKey;
        ArrayDeque timestamps = (ArrayDeque) concurrentHashMap.get(key);
        if (timestamps == null) {
            timestamps = new ArrayDeque();
            concurrentHashMap.put(key, timestamps);
        }
        timestamps.addLast(timestamp);
        // Keeps only the newest maxCount entries: with a cap of 3, [10, 20, 30] plus 40 becomes
        // [20, 30, 40].
        while (timestamps.size() > maxCount) {
            timestamps.removeFirst();
        }
        this.pruneExpired();
        int totalMaxCount = (Integer) ConfigHolder2.INSTANCE.flags.get(FlagKeys.EVENT_TOTAL_MAX_COUNT);
        // With a positive total cap, each pass recounts all queues and removes the single oldest
        // head timestamp across all keys, until the sum is within the cap. A total of 5 with a cap
        // of 4 takes one pass.
        if (totalMaxCount > 0) {
            while (true) {
                int total = 0;
                for (ArrayDeque deque : (Collection<ArrayDeque>) concurrentHashMap.values()) {
                    total += deque.size();
                }
                if (total <= totalMaxCount) {
                    return;
                }
                if (!concurrentHashMap.isEmpty()) {
                    // Drop the oldest timestamp across all keys
                    Long oldest = Long.MAX_VALUE;
                    Map.Entry oldestEntry = null;
                    for (Map.Entry entry : (Set<Map.Entry>) concurrentHashMap.entrySet()) {
                        ArrayDeque value = (ArrayDeque) entry.getValue();
                        if (!value.isEmpty()) {
                            Long first = (Long) value.peekFirst();
                            if (first != null && first < oldest) {
                                oldestEntry = entry;
                                oldest = first;
                            }
                        }
                    }
                    if (oldestEntry != null) {
                        ArrayDeque value = (ArrayDeque) oldestEntry.getValue();
                        if (value != null && !value.isEmpty()) {
                            value.removeFirst();
                            if (value.isEmpty()) {
                                concurrentHashMap.remove(oldestEntry.getKey());
                            }
                        }
                    }
                }
            }
        }
        // Reached only when the total cap is zero or negative, and then every stored timestamp is
        // dropped.
        concurrentHashMap.clear();
    }
}
