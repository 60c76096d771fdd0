// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class CacheEntry {
    public CacheEntry(Object a0, Object a1) {}
    public CacheEntry() {
    }
    public CacheEntry(java.lang.String a0, unnamed.HeaderValue a1, unnamed.HeaderValue a2, boolean a3) {
    }
}
