/*
 * Proxy selector that sends every non-null URI straight to the network: select returns a
 * one-element list holding Proxy.NO_PROXY, and connection failures are ignored.
 */
package unnamed;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class DirectProxySelector extends ProxySelector {
    public static final DirectProxySelector INSTANCE = new DirectProxySelector();

    public DirectProxySelector() {}

    public final void connectFailed(URI uri, SocketAddress address, IOException error) {}

    public final List select(URI uri) {
        List proxies;
        if (uri != null) {
            proxies = java.util.Collections.singletonList(Proxy.NO_PROXY);
        } else {
            // A null URI is reported here, and if the report returns, the caller receives null
            // instead of a list.
            Log2.illegalArgument("uri must not be null");
            proxies = null;
        }

        return proxies;
    }
}
