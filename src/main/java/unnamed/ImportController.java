package unnamed;

/**
 * Imports a file that another app opens with this one.
 */
public final class ImportController {
    public final AppContext app;
    /** Set while the map screen is up and can take the request. */
    public boolean initialized;
    /** A file to import that waits for the map screen, or null. */
    public Object pendingRequest;

    public ImportController(AppContext app) {
        this.app = app;
    }
}
