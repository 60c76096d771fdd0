/*
 * Collects named events, each timed against a parent event, plus string parameters, and turns them
 * into a SerializedLog for reporting. addEvent, putParam and serialize share one lock over the
 * events list and the params map. serialize drains the events, so each event is reported at most
 * once, while parameters stay. The constructor seeds the action and ad_format parameters.
 * createTimestamp gives a root event with no name or parent, for other events to be timed against.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Accumulates timed events and parameters and provides a serialized form for reporting them.
 */
public final class LoadTimingLog {
    public final Object lock = new Object();
    public final LinkedList events = new LinkedList<EventTimestamp>();
    /**
     * Insertion-ordered, so the seeded keys come first.
     */
    public final LinkedHashMap params = new LinkedHashMap<String, String>();

    public LoadTimingLog(String adFormat) {
        params.put("action", "make_wv");
        params.put("ad_format", adFormat);
    }

    public static final EventTimestamp createTimestamp() {
        long time = SystemClock.elapsedRealtime();
        // A root event has no parent, so it is never written out itself; it only serves as a
        // parent.
        return new EventTimestamp(time, null, null);
    }


    /**
     * Records an event named by the first of the given names, linked to its parent event.
     *
     * @param parent the event this one is timed against
     * @param time the event time
     * @param names the event names; only the first is used
     */
    public final void addEvent(EventTimestamp parent, long time, String... names) {
        synchronized (this.lock) {
            // An empty names array makes this throw, and any names after the first are dropped.
            String name = names[0];
            EventTimestamp event = new EventTimestamp(time, name, parent);
            this.events.add(event);
        }
    }

    /**
     * Merges a value into the parameter stored under the key, using the merge strategy
     * registered for that key.
     *
     * @param key the parameter key.
     * @param value the value; empty values are ignored.
     */
    public final void putParam(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            // Without a current event context, the value is dropped.
            EventContext coroutineClock =
                    Clock.INSTANCE.contextHolder.current();
            if (coroutineClock != null) {
                synchronized (this.lock) {
                    MergeStrategy mergeStrategy =
                            (MergeStrategy) ((HashMap) coroutineClock.mergeStrategies).get(key);
                    String mergedValue =
                            (mergeStrategy == null ? MergeStrategy.DEFAULT : mergeStrategy)
                                    .merge((String) this.params.get(key), value);
                    this.params.put(key, mergedValue);
                }
            }
        }
    }

    public final SerializedLog serialize() {
        FlagKey2 shouldIncludeRawTimestamp = FlagKeys.RAW_EVENT_TIMES;
        boolean logRawData =
                ((Boolean) ConfigHolder2.settings.store.
                        get(shouldIncludeRawTimestamp)).booleanValue();
        SerializedLog serialized;
        synchronized (this.lock) {
            // Map<parent timestamp, '+' separated events triggered by parent>
            StringBuilder stringBuilder = new StringBuilder();
            HashMap rawEventsByTimestamp = (HashMap) (logRawData ? new HashMap() : null);
            Iterator eventIterator = this.events.iterator();

            String serializedRawEvents;
            while (eventIterator.hasNext()) {
                EventTimestamp event = (EventTimestamp) eventIterator.next();
                long timeStamp = event.time;
                String eventName = event.name;
                EventTimestamp parent = event.parent;
                // Events without a parent, or with a time of zero or less, are skipped here but
                // still cleared below. Example: with a parent at 1000, events a at 1250 and b at
                // 1300 give a.250,b.300.
                if (parent != null && timeStamp > 0L) {
                    long delta = timeStamp - parent.time;

                    serializedRawEvents = eventName;
                    stringBuilder.append(serializedRawEvents).append('.').append(delta).append(',');
                    if (logRawData) {
                        HashMap value = (HashMap) rawEventsByTimestamp;
                        // Groups events by parent time, so in the example both events share parent
                        // 1000 and the entry becomes a+b. The keys are boxed Long values and are
                        // compared by value.
                        if (!value.containsKey(parent.time)) {
                            value.put(parent.time, new StringBuilder(eventName));
                        } else {
                            ((StringBuilder) value.get(parent.time)).append('+').append(eventName);
                        }
                    }
                }
            }

            this.events.clear();
            if (stringBuilder.length() > 0) {
                // Drops the trailing comma, and an empty log stays empty.
                stringBuilder.setLength(stringBuilder.length() - 1);
            }

            serializedRawEvents = null;
            if (logRawData) {
                StringBuilder traceBuilder = new StringBuilder();
                // Iterates a HashMap, so the groups come out in no fixed order.
                Iterator traceIter = rawEventsByTimestamp.entrySet().iterator();

                while (traceIter.hasNext()) {
                    Map.Entry entry = (Map.Entry) traceIter.next();
                    traceBuilder.append((CharSequence) entry.getValue()).append('.');
                    long tSwClock = ((Number) entry.getKey()).longValue();
                    // Shifts an elapsed-realtime reading to wall-clock time by the current offset
                    // between the two clocks. In the example, parent 1000 becomes the current wall
                    // time minus elapsed realtime plus 1000.
                    long tWallClock =
                            System.currentTimeMillis() - SystemClock.elapsedRealtime() + tSwClock;
                    traceBuilder.append(tWallClock).append(',');
                }

                if (traceBuilder.length() > 0) {
                    traceBuilder.setLength(traceBuilder.length() - 1);
                }

                serializedRawEvents = traceBuilder.toString();
            }

            serialized = new SerializedLog(stringBuilder.toString(), serializedRawEvents);
        }

        return serialized;
    }
}
