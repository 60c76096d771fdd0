// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder and ResponseHandler: plain, only the members they use.
package unnamed;

public class FutureCallbackRunnable implements Runnable {
    public FutureCallbackRunnable(Object future, Object callback, byte kind) {}

    @Override
    public void run() {}
}
