package unnamed;

/**
 * The photo cache under the storage directory; CacheCleanupTask purges its old files.
 */
public final class PhotoCacheManager {
    public final AppContext components;
    public final CacheFileFilter filter = new CacheFileFilter();

    public PhotoCacheManager(AppContext components) {
        this.components = components;
    }
}
