// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public class DeferredCall {
    public DeferredCall(android.content.Context a0, RequestHolder a1, CallbackHolder a2, byte a3) {}
}
