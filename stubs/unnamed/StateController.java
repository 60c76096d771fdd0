// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ByteEncoder: plain, only the members they use.
package unnamed;

public interface StateController {
    void ensureReady();

    Store getStore();

    interface Store {
        void commit();
    }
}
