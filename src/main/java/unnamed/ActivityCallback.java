package unnamed;

import mitador.hikingtrailhk.HikingTrailMapActivity;

/**
 * Work that needs the map activity; HikingTrailMapActivity.runWhenActive runs it once one is
 * started. Kind 9 recreates the activity so that a new app language shows.
 */
public final class ActivityCallback {
    public final byte kind;

    public ActivityCallback(byte kind) {
        this.kind = kind;
    }

    public final void onActivityAvailable(HikingTrailMapActivity activity) {
        activity.recreate();
    }
}
