package unnamed;

import java.io.File;

/**
 * Where the app keeps its files: the app's external files directory.
 */
public final class FileManager {
    public final AppContext app;

    public FileManager(AppContext app) {
        this.app = app;
    }

    public final File getStorageDir() {
        return app.application.getExternalFilesDir(null);
    }
}
