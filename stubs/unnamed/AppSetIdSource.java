// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public interface AppSetIdSource {
    default void accept3(Object a0) {}
    default Object get() { return null; }
    default Object get(Object a0) { return null; }
    default PendingTask getAppSetIdInfo() { return null; }
    default java.util.ArrayList getCues(long a0) { return null; }
    default long getEventTime(int a0) { return 0L; }
    default int getEventTimeCount() { return 0; }
    default Object getResult() { return null; }
    default Object load(ListBuilder a0, LoadOptions a1) { return null; }
    default void onConnected() {}
    default void onConnectionSuspended(int a0) {}
    default void onPageLoaded(String a0, int a1, String a2, boolean a3) {}
}
