/*
 * Bundles a data directory, an executor, a Settings2 and a Preferences into one holder whose
 * fields are set once by the constructor and never reassigned.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.ExecutorService;

public final class IndexEnvironment {

    public final File dataDir;
    public final ExecutorService executor;
    public final Settings2 settings;
    public final Preferences options;

    public IndexEnvironment(File dataDir, ExecutorService executor, Settings2 settings, Preferences options) {
        this.dataDir = dataDir;
        this.executor = executor;
        this.settings = settings;
        this.options = options;
    }
}
