// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler, SharedIdentityHolder: plain, it keeps the parameters and sends nothing.
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class EventBuilder {
    public static EventBuilder instance;
    public final ConcurrentHashMap values = new ConcurrentHashMap();

    public EventBuilder(android.content.Context context) {}

    public EventBuilder(Object reporter) {}

    public EventBuilder(Object reporter, android.content.Context context, byte kind) {}

    public void put(String key, Object value) {
        if (value != null) {
            values.put(key, value);
        }
    }

    public void put(String key, String value) {
        put(key, (Object) value);
    }

    public void putAdapterInfo(AdapterConfig adapter) {}

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void removeKey(String key) {
        values.remove(key);
    }

    public void send() {}

    public ResultFuture build(ListBuilder list, ComponentFactory factory, RequestComponent component) {
        return null;
    }
    java.lang.Object webViewHolder;
    java.lang.Object periodId;
}
