// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public class DeferredCall implements Runnable {
    public DeferredCall(android.content.Context context, RequestHolder holder, CallbackHolder callback, byte kind) {}

    @Override
    public void run() {}
}
