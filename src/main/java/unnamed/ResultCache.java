/*
 * Records, per URL, the content type, the content encoding and whether range requests passed a
 * check, all read from a result wrapper's delegate. Both methods are synchronized on the cache, so
 * the map is read and written under one lock. The first entry stored for a URL is kept.
 */
package unnamed;

import java.util.HashMap;

public final class ResultCache {
    public final HashMap<String, CacheEntry> entries = new HashMap<>();

    public ResultCache() {
        super();
    }

    public final synchronized void putEntry(String url, ResultWrapper wrapper) {
        if (entries.containsKey(url))
            return;

        // A null wrapper leaves both header values null, and a throwing getter also yields null.
        HeaderValue contentType = null;
        try {
            contentType = wrapper != null ? wrapper.delegate.getContentType() : null;
        } catch (Throwable e) {
            // Failures are wrapped and dropped; the value stays null.
            try {
                throw new HttpException(e);
            } catch (HttpException ignored) {
            }
        }

        HeaderValue contentEncoding = null;
        try {
            contentEncoding = wrapper != null ? wrapper.delegate.getContentEncoding() : null;
        } catch (Throwable e) {
            try {
                throw new HttpException(e);
            } catch (HttpException ignored) {
            }
        }

        // Range support is assumed unless the config flag enables the check. With the check on, a
        // null wrapper or an HttpException from acceptRanges marks the URL as unsupported.
        boolean acceptRanges = true;
        if (((Boolean) ConfigRegistry.instance.flags.get(FlagKeys.acceptRangesCheck))) {
            if (wrapper != null) {
                try {
                    wrapper.acceptRanges();
                } catch (HttpException e) {
                    acceptRanges = false;
                }
            } else {
                acceptRanges = false;
            }
        }

        entries.put(url, new CacheEntry(url, contentType, contentEncoding, acceptRanges));
    }

    public final synchronized CacheEntry getEntry(String url) {
        return entries.get(url);
    }
}
