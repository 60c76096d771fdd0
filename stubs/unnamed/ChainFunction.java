// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class ChainFunction {
    public ChainFunction(AdRequest a0) {}
    public ChainFunction(RequestContext a0) {}
    public ChainFunction(byte a0) {}
    public ChainFunction(unnamed.FetchRequest a0) {}
    public ChainFunction(unnamed.SharedIdentityHolder a0) {}
}
