package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the cached files of a cache directory, not its subdirectories.
 */
public final class CacheFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return file.isFile();
    }
}
