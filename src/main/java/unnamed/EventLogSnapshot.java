/*
 * Turns adapter statuses into a JSON array of EventLogEntry records and loads the entries at most
 * once. If the tracker is not ready, toJsonArray hooks a callback onto the tracker's future and
 * returns an empty array; otherwise it fills the list from the tracker's statuses. populate and
 * toJsonArray share one lock, and the loaded flag stops a second populate from adding duplicate
 * entries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;

public final class EventLogSnapshot {

    /**
     * Guards loaded and entries. toJsonArray calls populate while holding it, which works because
     * Java monitors are reentrant.
     */
    public final Object lock = new Object();

    public final AdapterStatusTracker settings;

    public boolean loaded;

    public final ArrayList entries;

    public final ResultCache eventSource;

    public EventLogSnapshot(AdapterStatusTracker adapterStatusTracker, ResultCache resultCache) {
        this.settings = adapterStatusTracker;
        this.eventSource = resultCache;
        this.entries = new ArrayList();
    }

    public final JSONArray toJsonArray() throws JSONException {
        JSONArray jSONArray = new JSONArray();
        synchronized (this.lock) {
            if (!this.loaded) {
                AdapterStatusTracker tracker = this.settings;
                if (!tracker.ready) {
                    // Populate later, once the statuses become available
                    SnapshotCallback callback = new SnapshotCallback(this, (byte) 0);
                    // The listener runs on the tracker's own executor; this call still returns the
                    // empty array.
                    ListenerTask task = new ListenerTask(tracker, callback, (byte) 10);
                    Executor executor = tracker.executor;
                    tracker.future.addListener(task, executor);
                    return jSONArray;
                }
                populate(tracker.statuses());
            }
            // Entries are copied in insertion order, one toJson object per adapter.
            int size = this.entries.size();
            for (int i = 0; i < size; i++) {
                jSONArray.put(((EventLogEntry) this.entries.get(i)).toJson());
            }
            return jSONArray;
        }
    }

    public final void populate(List list) {
        synchronized (this.lock) {
            if (!this.loaded) {
                for (AdapterInfo info : (List<AdapterInfo>) list) {
                    FlagRegistry registry = FlagRegistry.instance;
                    String secondText = "";
                    // Second-result text is looked up only when the reportSecondResult flag is on;
                    // otherwise it stays empty.
                    if ((Boolean) registry.store.get(Flags.reportSecondResult)) {
                        AdapterEntry entry = this.eventSource.lookup(info.name);
                        if (entry != null) {
                            ResultValue secondResult = entry.secondResult;
                            if (secondResult != null) {
                                secondText = secondResult.toString();
                            }
                        }
                    }
                    boolean completed;
                    AdapterEntry entry;
                    // completed needs the flag, a cached entry and that entry's completed bit; if
                    // any one is missing it is false.
                    if ((Boolean) registry.store.get(Flags.reportCompleted) && (entry = this.eventSource.lookup(info.name)) != null && entry.completed) {
                        completed = true;
                    } else {
                        completed = false;
                    }
                    String name = info.name;
                    // First-result text is filled regardless of flags, and is empty when there is
                    // no entry or no result.
                    AdapterEntry nameEntry = this.eventSource.lookup(name);
                    String firstText;
                    ResultValue firstResult;
                    if (nameEntry != null && (firstResult = nameEntry.firstResult) != null) {
                        firstText = firstResult.toString();
                    } else {
                        firstText = "";
                    }
                    // The boolean ready is stored as 1 or 0.
                    int ready = info.ready ? 1 : 0;
                    this.entries.add(new EventLogEntry(name, secondText, firstText, ready, info.description, info.latency, completed));
                }
                // This is set even for an empty list, so later calls neither repopulate nor wait
                // on the future again.
                this.loaded = true;
            }
        }
    }
}
