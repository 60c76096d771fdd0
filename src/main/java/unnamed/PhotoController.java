package unnamed;

/**
 * Shows where a photo that another app opens with this one was taken.
 */
public final class PhotoController {
    public final AppContext app;
    /** Set while the map screen is up and can take the request. */
    public boolean initialized;
    /** A photo that waits for the map screen, or null. */
    public Object pendingRequest;

    public PhotoController(AppContext app) {
        this.app = app;
    }
}
