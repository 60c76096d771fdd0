// Stand-in for a Google Mobile Ads URL flag table (the search-ads page path that BackgroundTask's last mode reads): plain.
package unnamed;

import java.util.function.Supplier;

public final class UrlConfig {
    public static final Supplier<Object> searchPath = () -> null;
}
