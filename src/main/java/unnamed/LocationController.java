package unnamed;

import android.content.Intent;

/**
 * Connects to a watch from a watch link.
 */
public final class LocationController {
    public final AppContext app;
    /** Set while the map screen is up and can take the request. */
    public boolean initialized;
    /** A watch link that waits for the map screen, or null. */
    public Intent pendingIntent;

    public LocationController(AppContext app) {
        this.app = app;
    }
}
