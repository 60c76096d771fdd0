// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class ChainFunction {
    public ChainFunction(AdRequest a0, Object a1, byte a2) {}
    public ChainFunction(Object a0, RequestContext a1, byte a2) {}
}
