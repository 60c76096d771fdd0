// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public class DeferredCall {
    public DeferredCall(CallbackHolder a0) {}
    public DeferredCall(RequestHolder a0) {}
    public DeferredCall(android.content.Context a0) {}
    public DeferredCall(byte a0) {}
}
