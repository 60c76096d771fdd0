// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class CacheKey {
    public Object entry;
    public CacheKey(Object a0) {}
    public CacheKey(RequestContext a0) {}
    public Object computeKey() { return null; }
}
