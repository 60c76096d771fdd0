// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class CacheKey {
    public CacheEntry entry;
    public CacheKey(Object a0, RequestContext a1, Object a2) {}
    public Object computeKey() { return null; }
}
