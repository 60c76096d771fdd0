// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ByteEncoder: plain, only the members they use.
package unnamed;

public abstract class WebViewSignalLoader {
    public final java.util.concurrent.atomic.AtomicInteger retryCount = new java.util.concurrent.atomic.AtomicInteger();
    public final java.util.concurrent.atomic.AtomicBoolean webViewReady = new java.util.concurrent.atomic.AtomicBoolean();
    public Object pingContext;

    public abstract void initializeWebView();
}
