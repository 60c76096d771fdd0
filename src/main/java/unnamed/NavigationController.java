package unnamed;

import android.content.Intent;

/**
 * Imports a trail from a trail link. Once the map screen is up, its lifecycle listener (ApiHelper
 * type 9, kind 4) hands the waiting link to a NavigationTask.
 */
public final class NavigationController {
    public final AppContext app;
    /** Set while the map screen is up and can take the request. */
    public boolean initialized;
    /** A trail link that waits for the map screen, or null. */
    public Intent pendingIntent;
    public final ActionEvent lifecycleListener = new ActionEvent(this, (byte) 4);

    public NavigationController(AppContext app) {
        this.app = app;
    }
}
