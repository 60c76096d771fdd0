// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class LookupRunnable {
    public LookupRunnable(CompletionSource a0) {}
    public LookupRunnable(byte a0) {}
    public LookupRunnable(unnamed.SharedIdentityHolder a0) {}
}
