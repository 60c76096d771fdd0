// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public interface EventSink {
    void log(int a0, int a1, Object a2);
    default unnamed.PendingResult submit(unnamed.SignalTask a0) {
        return null;
    }
    default unnamed.PendingResult submit(unnamed.SignalCallable a0) {
        return null;
    }
}
