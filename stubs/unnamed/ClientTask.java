// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ItemSelectionManager: plain, only the members they use.
package unnamed;

public class ClientTask {
    public ClientTask(Object a0, android.content.Context a1, Object a2, String a3, SignalRequestInfo a4) {}
    public Object run(android.content.Context a0, boolean a1) { return null; }
}
