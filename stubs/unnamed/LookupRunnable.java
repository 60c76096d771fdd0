// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class LookupRunnable implements Runnable {
    public LookupRunnable(Object owner, CompletionSource source, byte kind) {}

    @Override
    public void run() {}
}
