package unnamed;

import android.content.Intent;

/**
 * Imports a trail from a trail link.
 */
public final class NavigationController {
    public final AppContext app;
    /** Set while the map screen is up and can take the request. */
    public boolean initialized;
    /** A trail link that waits for the map screen, or null. */
    public Intent pendingIntent;

    public NavigationController(AppContext app) {
        this.app = app;
    }
}
