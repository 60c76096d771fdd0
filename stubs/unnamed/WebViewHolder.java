// Stand-in for a Google Mobile Ads search-ads web view holder that BackgroundTask's last mode reads: plain.
package unnamed;

import android.webkit.WebView;

public class WebViewHolder {
    public Params requestParams;
    public WebView webView;
    public String pageUrl;

    public String getPageUrl() {
        return pageUrl;
    }

    public static class Params {
        public Object query;
        public Object pubId;
        public Object appVersion;
        public Object extraParams;
    }
    public java.lang.Object getWebView() {
        return null;
    }
}
