/*
 * On each get call, supplies the current web view of the builder's holder for kinds 0 and 1, or
 * the holder itself for any other kind. Both paths read webViewHolder afresh each time.
 */
package unnamed;

public final class WebViewSupplier implements AdSignalListener {

    public final byte kind;
    public final EventBuilder source;

    public WebViewSupplier(EventBuilder source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        byte b = this.kind;
        EventBuilder builder = this.source;
        switch (b) {
            case 0:
                WebViewHolder tab = (WebViewHolder) builder.webViewHolder;
                // A missing holder yields null rather than an exception, and the default branch
                // may also return null.
                if (tab != null) {
                    return tab.getWebView();
                }
                return null;
            case 1:
                WebViewHolder tab2 = (WebViewHolder) builder.webViewHolder;
                if (tab2 != null) {
                    return tab2.getWebView();
                }
                return null;
            default:
                return (WebViewHolder) builder.webViewHolder;
        }
    }
}
