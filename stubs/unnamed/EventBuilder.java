// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler, SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class EventBuilder {
    public static EventBuilder instance;
    public EventBuilder(android.content.Context a0) {}
    public void put(String a0, Object a1) {}
    public void put(String a0, String a1) {}
    public void putAdapterInfo(AdapterConfig a0) {}
    public void putBoolean(String a0, boolean a1) {}
    public void removeKey(String a0) {}
    public void send() {}
}
