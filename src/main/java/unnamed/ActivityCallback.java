package unnamed;

import mitador.hikingtrailhk.HikingTrailMapActivity;

/**
 * Work that needs the map activity; HikingTrailMapActivity.runWhenActive runs it once one is
 * started. Kind 9 recreates the activity so that a new app language shows; kind 1 shows a dialog
 * that was to be shown while no activity was there.
 */
public final class ActivityCallback {
    public final byte kind;
    public BaseDialogFragment2 dialog;
    public String tag;

    public ActivityCallback(byte kind) {
        this.kind = kind;
    }

    public ActivityCallback(BaseDialogFragment2 dialog, String tag) {
        this.kind = 1;
        this.dialog = dialog;
        this.tag = tag;
    }

    public final void onActivityAvailable(HikingTrailMapActivity activity) {
        if (kind == 1) {
            GeoUtils.showDialogFragment(dialog, tag, activity, false);
            return;
        }
        activity.recreate();
    }
}
