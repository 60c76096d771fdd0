// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class LookupRunnable {
    public LookupRunnable(Object a0, CompletionSource a1, byte a2) {}
}
