package unnamed;

import java.util.HashMap;

/**
 * Holds objects handed from one screen to a dialog it opens, under an id that fits in the dialog's
 * arguments. Users lock the cache while they read or remove an entry.
 */
public final class TrailDataCache {
    public final HashMap<Integer, Object> entries = new HashMap<>();
    public int lastId;

    public final synchronized int put(Object data) {
        int id = ++this.lastId;
        this.entries.put(id, data);
        return id;
    }
}
